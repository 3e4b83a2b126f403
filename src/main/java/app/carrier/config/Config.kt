package app.carrier.config

/**
 * Configuration of a single carrier
 */
data class Config(
    /**
     * Whether this carrier is enabled
     */
    val enable: Boolean,
    
    /**
     * Timeout value
     */
    val timeout: Long
)
