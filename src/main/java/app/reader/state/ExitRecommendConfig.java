/*
 * Plain field-backed record in table exit_recommend_config holding a data string, an id and two
 * display counters, one for the current day and one overall. Each public field has a getter and a
 * setter bound to the store under the field's own name.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;

@Table(name = "exit_recommend_config")
public class ExitRecommendConfig {
    /**
     * A free-form string payload that starts as null, not an empty string, until it is set.
     */
    public String data;
    /**
     * 当前单日展示次数
     */
    public int singleDayCount;
    /**
     * 总得展示次数
     */
    public int totalCount;
    /**
     * The id is 0 on a fresh instance until setId or the store fills it.
     */
    public int id;

    @GetKey(name = "singleDayCount")
    public int getSingleDayCount() {
        return singleDayCount;
    }

    @GetKey(name = "data")
    public String getData() {
        return data;
    }

    @GetKey(name = "id")
    public int getId() {
        return id;
    }

    @GetKey(name = "totalCount")
    public int getTotalCount() {
        return totalCount;
    }


    @MethodKey(name = "singleDayCount")
    public void setSingleDayCount(int singleDayCount) {
        this.singleDayCount = singleDayCount;
    }

    @MethodKey(name = "data")
    public void setData(String data) {
        this.data = data;
    }

    @MethodKey(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @MethodKey(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
