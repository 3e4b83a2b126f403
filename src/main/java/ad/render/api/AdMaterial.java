package ad.render.api;

import app.api.model.ad.AdObject;

/**
 * The material of an API ad as its banner and native forms expose it: the bid and identity data of
 * the ad object behind them.
 */
public interface AdMaterial extends AdObject {
}
