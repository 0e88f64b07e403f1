/*
 * Holds an id and a display name; setApiName lets a row's shown text change in place.
 */
package dorvarix;

/**
 * One row of the online-consult list.
 */
public class ApiEntity {
    private int id;
    private String apiName;

    public ApiEntity(int id, String apiName) {
        this.id = id;
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
