/*
 * Plain holder for one ad category's index, name, description and classify strings, set through
 * the four-argument constructor; the private no-argument constructor leaves all four null.
 */
package app.category;

public class AdCategory {
    public String index;
    public String name;
    public String description;
    public String classify;

    private AdCategory() {
    }

    public AdCategory(
            String index,
            String name,
            String description,
            String classify
    ) {
        this.index = index;
        this.name = name;
        this.description = description;
        this.classify = classify;
    }
}
