package app.carrier.config

/**
 * Constant keys and codes
 */
object AuthConstants {
    /**
     * Parameter key constants
     */
    object ParamKeys {
        /** Error code key */
        const val errCodeKey = "uid_errCode"
        
        /** Carrier identifier key */
        const val carrierKey = "uid_carrier"
        
        /** Timestamp key */
        const val timeKey = "uid_time"
        
        /** Token key */
        const val tokenKey = "uid_token"
        
        /** Vendor key */
        const val vendorKey = "uid_vendor"
        
        /** Shared preferences name */
        const val bdConvertUidKey = "sp_name_bd_convert_uid"
    }
    
    /**
     * Code constants
     */
    object OperatorCodes {
        const val code71128 = "71128"
        
        const val code61128 = "61128"
        
        const val code101128 = "101128"
        
        const val code91128 = "91128"
        
        const val code21128 = "21128"
        
        const val code31128 = "31128"
        
        const val code11128 = "11128"
        
        const val code51128 = "51128"
        
        /**
         * Kept as a String so the leading zero survives; as a number this would read 1128.
         */
        const val code01128 = "01128"
        
        const val code81128 = "81128"
        
        /**
         * The minus sign is part of the text, so this is matched as a string, not as a negative
         * number.
         */
        const val codeNeg11128 = "-11128"
        
        const val code41128 = "41128"
    }
}
