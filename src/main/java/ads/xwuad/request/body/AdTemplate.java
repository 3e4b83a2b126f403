/*
 * Wraps one template id that Gson writes as template_id; AdRequest carries a list of these.
 */
package ads.xwuad.request.body;

import com.google.gson.annotations.SerializedName;

/**
 * 广告模板
 */
public class AdTemplate {
    @SerializedName("template_id")
    public String templateId;

    public AdTemplate(String template_id) {
        this.templateId = template_id;
    }
}
