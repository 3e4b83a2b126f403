/*
 * Lazily loaded store record for two reading settings: a night mode flag under night_set and a
 * font style int under FontType, which reads 0 when unset.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "ReadSettingConf", lazy = true)
public interface ReadSettingConf {

    /**
     * 获取阅读夜间模式
     */
    @GetKey(name = "night_set")
    boolean isNightSet();

    @MethodKey(name = "night_set")
    void setNightSet(boolean nightSet);

    @GetKey(name = "FontType", defaultInt = 0)
    int getFontType();

    /**
     * 阅读文字样式
     */
    @MethodKey(name = "FontType")
    void setFontType(int fontType);
}
