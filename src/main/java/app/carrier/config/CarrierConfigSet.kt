package app.carrier.config

/**
 * Carrier configuration class
 * Holds the configuration of each carrier
 */
class CarrierConfigSet(
    /**
     * China Mobile configuration
     */
    var chinaMobileConfig: Config = Config(enable = true, timeout = 3300000),
    
    /**
     * China Telecom configuration
     */
    var chinaTelecomConfig: Config = Config(enable = true, timeout = 3300000),
    
    /**
     * China Unicom configuration
     */
    var chinaUnicomConfig: Config = Config(enable = true, timeout = 40000)
) {
    /**
     * Copy configuration from another configuration set
     * @param newConfig Configuration set to copy from
     */
    fun copyFrom(newConfig: CarrierConfigSet) {
        // Assigns references, not copies. Config has only val fields, so the shared instances
        // cannot change through either set.
        this.chinaMobileConfig = newConfig.chinaMobileConfig
        this.chinaTelecomConfig = newConfig.chinaTelecomConfig
        this.chinaUnicomConfig = newConfig.chinaUnicomConfig
    }
}
