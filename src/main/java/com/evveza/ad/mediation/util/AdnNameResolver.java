package com.evveza.ad.mediation.util;

import com.evveza.ad.partner.grm.GrmUtils;

/**
 * Turns the name GroMore gives a custom network into the app's cp: a GroMore network id listed in
 * GrmUtils.cpMap gives its cp; any other name is the cp itself.
 */
public final class AdnNameResolver {

    private AdnNameResolver() {
    }

    public static String resolveCp(String adnName) {
        String cp = GrmUtils.getAdnName(adnName);
        return cp != null ? cp : adnName;
    }
}
