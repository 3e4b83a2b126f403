/*
 * Switch value 1 means enabled; no disabled constant is declared here.
 */
package app.ad.constant;

public interface AdSwitch {
    int ENABLED = 1;
}
