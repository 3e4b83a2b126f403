/*
 * Holds an ad's primeRit and loadSeq. The nested Builder collects both through chained setters,
 * and build copies them into a new AdConfig. Values left unset stay null and 0.
 */
package app.ad.config;

public class AdConfig {

    public String primeRit;
    public int loadSeq;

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

        public AdConfig build(){
            AdConfig adConfig = new AdConfig();
            adConfig.primeRit = primeRit;
            adConfig.loadSeq = loadSeq;
            return adConfig;
        }

    }



}
