// Stand-in for a routing library (build-time route tables absent): routes via manifest intent-filters.
package router;

import android.app.Application;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class RouterService {
    private static final RouterService INSTANCE = new RouterService();
    static Application app;

    public static void init(Application application) { app = application; }
    public static RouterService getInstance() { return INSTANCE; }
    public Postcard build(String path) { return new Postcard(path); }

    public void inject(Object target) {
        Class<?> c;
        try {
            c = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) c.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException(e);
        }
    }

    // No provider is installed in this stand-in, so service lookups always return null.
    public <T> T navigation(Class<? extends T> service) { return null; }
}
