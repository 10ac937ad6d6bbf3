/*
 * Mutable holder for a form entry's id, title, numeric type, description, URL and code, set
 * through individual setters; no getters are declared, the id is a nullable Long and type defaults
 * to zero.
 */
package unnamed;

public class FormData {

    private Long id;
    private String title;
    private int type;
    private String description;
    private String url;
    private String code;

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
