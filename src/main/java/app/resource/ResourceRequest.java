/*
 * Parameter bundle matching getResources' category, tag, page and keyword queries; the size query
 * has no field here.
 */
package app.resource;

public class ResourceRequest {
    public final String category;
    public final String tag;
    public final int page;
    public final String keyword;

    public ResourceRequest(String category, String tag, int page, String keyword) {
        this.category = category;
        this.tag = tag;
        this.page = page;
        this.keyword = keyword;
    }
}
