/*
 * Holds registered page objects and calls their methods by name through reflection, so any object
 * can register without implementing an interface. Broadcast methods call every registered object.
 * closeTopView, goBackTop and showCancelUser act only on the last one, and only when it is one of
 * the listed page types. When a target lacks the named public method, or that method throws, the
 * exception is printed and the loop goes on. clear drops all registrations and the singleton, so
 * the next getInstance builds a fresh, empty dispatcher.
 */
package ma.my.m9.payment;

import com.evveza.adreader.activity.BenefitActivity2;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.view.dlg.AlertWindow;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将需要处理来自js callback
 * 的页面进行管理，通过register
 * 和unregister 将正在显示的页面进行注册
 * 或注销。部分操作只对最顶层
 * （最后注册）的view进行执行。
 */
public class ViewCallbackDispatcher {
    private static ViewCallbackDispatcher instance;
    /**
     * Copy-on-write, so a broadcast iterates a snapshot even if pages register or unregister
     * during a callback.
     */
    private List<Object> listeners = new CopyOnWriteArrayList<>();

    private ViewCallbackDispatcher() {}

    /**
     * Double-checked creation of the shared instance.
     */
    public static ViewCallbackDispatcher getInstance() {
        if (instance == null){
            synchronized (ViewCallbackDispatcher.class){
                if (instance == null){
                    instance = new ViewCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Compares by identity (==). Registering the same object twice keeps one entry at its first
     * position, so it does not move to the top.
     */
    public void register(Object listener){
        int index = findSameListener(listener);
        if (index >= 0){
            return;
        }

        listeners.add(listener);
    }

    /**
     * Removes by identity; objects that were never registered are ignored.
     */
    public void unregister(Object listener){
        int index = findSameListener(listener);
        if (index < 0){
            return;
        }

        listeners.remove(index);
    }

    public void closeTopView(){
        if(listeners.size() <= 0){
            return;
        }

        // The last registered object counts as the top page.
        Object lastListener = listeners.get(listeners.size() - 1);
        if((lastListener instanceof WebViewActivity) ||
           (lastListener instanceof AlertWindow)){
            invoke0(lastListener, "closeView");
        }
    }

    public void disableRefresh(){
        for(Object listener: listeners){
            invoke0(listener, "disableWebviewRefresh");
        }
    }

    public void goBackTop(){
        if(listeners.size() <= 0){
            return;
        }
        Object lastListener = listeners.get(listeners.size() - 1);
        if(lastListener instanceof WebViewActivity ||
           lastListener instanceof AlertWindow ||
           lastListener instanceof BenefitActivity2){
            invoke0(lastListener, "goBack");
        }
    }

    public void closeLanding(){
        for(Object listener: listeners){
            invoke0(listener, "closeLanding");
        }
    }

    public void startLanding(){
        for(Object listener: listeners){
            invoke0(listener, "startLanding");
        }
    }

    public void notifyWithdrawSuccess(){
        for(Object listener: listeners){
            invoke0(listener, "withdrawSuccess");
        }
    }

    public void notifyBuy(){
        for(Object listener: listeners){
            invoke0(listener, "buy");
        }
    }

    public void reloadData(){
        for(Object listener: listeners){
            invoke0(listener, "reloadDataByJs");
        }
    }

    public void refreshByAction(String action){
        for(Object listener: listeners){
            invoke1(listener, "refreshByAction", action);
        }
    }

    public void enteringView(String action){
        for(Object listener: listeners){
            invoke1(listener, "enteringView", action);
        }
    }

    public void showCancelUser(String title, String tips, String action) {
        if (listeners.size() <= 0) {
            return;
        }

        Object lastListener = listeners.get(listeners.size() - 1);
        if((lastListener instanceof WebViewActivity) ||
                (lastListener instanceof AlertWindow)){
            invoke3(lastListener, "showCancelUser", title, tips, action);
        }
    }

    /**
     * Looks up a public method taking three Strings and passes args as its three arguments.
     */
    private void invoke3(Object target, String methodName, Object... args){
        try{
            Method method = target.getClass().getMethod(methodName, String.class,String.class,String.class);
            method.invoke(target, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up a public method, declared or inherited, that takes one String.
     */
    private void invoke1(Object target, String methodName, Object... args){
        try{
            Method method = target.getClass().getMethod(methodName, String.class);
            method.invoke(target, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up a no-argument public method; callers pass no args.
     */
    private void invoke0(Object target, String methodName, Object... args){
        try{
            Method method = target.getClass().getMethod(methodName);
            method.invoke(target, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * instance is nulled so the next getInstance creates a new dispatcher; code still holding the
     * old reference keeps using the emptied one.
     */
    public void clear(){
        try{
            listeners.clear();
            instance = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans by reference and returns the index, or -1 if the object is not registered.
     */
    private int findSameListener(Object listener){
        for(int i = 0; i < listeners.size();++i){
            if(listeners.get(i) == listener){
                return i;
            }
        }
        return -1;
    }
}
