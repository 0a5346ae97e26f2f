// Stand-in for a runtime-permission library's result (not served).
package permission;

public class PermissionResult {
    public final String name;
    public final boolean granted;

    public PermissionResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "PermissionResult{name=" + name + ", granted=" + granted + "}";
    }
}
