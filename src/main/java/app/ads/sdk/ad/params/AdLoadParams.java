package app.ads.sdk.ad.params;

import app.ad.sdk.api.prime.PrimeConfig;

/**
 * Load parameters a server pool builds for one request; primeRit is null and loadSeq is 0 unless
 * set on the builder.
 */
public class AdLoadParams extends PrimeConfig {

    public static class Builder {

        public String primeRit;
        public int loadSeq;

        public Builder setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
            return this;
        }

        public Builder setLoadSeq(int loadSeq) {
            this.loadSeq = loadSeq;
            return this;
        }

        public AdLoadParams build() {
            AdLoadParams params = new AdLoadParams();
            params.primeRit = primeRit;
            params.loadSeq = loadSeq;
            return params;
        }
    }
}
