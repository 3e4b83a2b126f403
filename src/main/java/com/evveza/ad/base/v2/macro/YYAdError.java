/*
 * Ad error codes; each _MSG constant holds an Android R.string resource id for the message text,
 * not the text itself.
 */
package com.evveza.ad.base.v2.macro;

import com.evveza.ad.R;

public interface YYAdError {
    int SLOT_NULL_CODE = 20001;
    int SLOT_NULL_MSG = R.string.yyad_no_slot;
    int HTTP_FAIL = 20000;
    int NO_SCENE_CODE = 20003;
    int NO_SCENE_MSG = R.string.yyad_no_scene;
    int TYPE_ERROR = 20004;
    int TYPE_ERROR_MSG = R.string.yyad_type_error;
    int RESPONSE_NULL = 20005;
}
