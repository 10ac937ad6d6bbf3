package unnamed;

import java.io.Serializable;

/**
 * Base of the data classes that are parsed from and written to JSON.
 */
public class BaseModel implements Serializable {

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
