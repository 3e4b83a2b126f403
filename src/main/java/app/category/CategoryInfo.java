/*
 * Abstract, read-only view of a category entry; subclasses supply its index, name, description,
 * classify, URL, cover, author, status and tag as strings.
 */
package app.category;

public abstract class CategoryInfo  {
    public abstract String getIndex();

    public abstract String getDescription();

    public abstract String getName();

    public abstract String getClassify();

    public abstract String getUrl();

    public abstract String getCover();

    public abstract String getAuthor();

    public abstract String getStatus();

    public abstract String getTag();
}
