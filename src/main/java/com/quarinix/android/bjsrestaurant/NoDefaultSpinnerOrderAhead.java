/*
 * Spinner that shows its prompt text in place of a first item until the user picks something.
 * setAdapter wraps the given adapter in a dynamic proxy and then, by reflection, sets
 * AdapterView's next and current selected positions to -1. While the selection is -1, the spinner
 * asks the adapter for a view at a negative position. The proxy answers that request with a grey
 * prompt label and passes every other call to the wrapped adapter unchanged.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinnerOrderAhead extends Spinner {

    /**
     * Loaded from the app's assets once per spinner instance, as a field initialiser that runs
     * during construction.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Gotham-Book.ttf");
    public NoDefaultSpinnerOrderAhead(Context context) {
        super(context);
    }

    public NoDefaultSpinnerOrderAhead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinnerOrderAhead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setAdapter(SpinnerAdapter orig) {
        final SpinnerAdapter  adapter = newProxy(orig);

        super.setAdapter(adapter);

        // These writes come after super.setAdapter so they replace whatever selection it set; both
        // the pending and the current position must be -1 for the prompt to show.
        try {
            final Method m = AdapterView.class.getDeclaredMethod(
                    "setNextSelectedPositionInt",
                    int.class);
            m.setAccessible(true);
            m.invoke(this, -1);

            final Method n = AdapterView.class.getDeclaredMethod(
                    "setSelectedPositionInt",
                    int.class);
            n.setAccessible(true);
            n.invoke(this, -1);
        }
        catch (Exception e) {
            // Any reflection failure, such as the hidden method being absent, surfaces as an
            // unchecked exception from setAdapter.
            throw new RuntimeException(e);
        }
    }


    protected SpinnerAdapter newProxy(SpinnerAdapter obj) {
        // The proxy implements only SpinnerAdapter and uses the wrapped adapter's class loader.
        // The spinner therefore reaches the original only through that interface.
        return (SpinnerAdapter)Proxy.newProxyInstance(obj.getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class},
                new SpinnerAdapterProxyOrderAhead(obj));
    }

    protected class SpinnerAdapterProxyOrderAhead implements InvocationHandler {
        protected SpinnerAdapter obj;

        Method getCustomView;

        SpinnerAdapterProxyOrderAhead(SpinnerAdapter obj) {
            this.obj = obj;

            try {
                // Resolves to the Method object that the proxy hands to invoke for getView calls,
                // so the two can be compared with equals.
                this.getCustomView = SpinnerAdapter.class.getMethod(
                        "getView",
                        int.class, View.class, ViewGroup.class);

            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {

            try {
                // Only getView with a negative position is intercepted. For example, getView(-1,
                // ...) returns the prompt label, while getView(2, ...) and every getDropDownView
                // call go to the original adapter, so the drop-down list rows stay as the adapter
                // builds them.
                return  m.equals(getCustomView) && (int)(Integer)(args[0]) < 0 ?
                        getView((Integer)args[0], (View)args[1], (ViewGroup)args[2]) :
                        m.invoke(obj, args);

            }
            catch (InvocationTargetException e) {
                // Unwraps reflection's wrapper so that exceptions thrown by the adapter reach the
                // caller as their own type.
                throw e.getTargetException();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View getView(int position, View convertView, ViewGroup parent) {
            if(position<0) {


                // Builds a fresh platform spinner item for each call and does not reuse
                // convertView.
                TextView v = (TextView)((LayoutInflater)getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
                v.setTypeface(font);
                v.setTextSize(12);
                v.setTextColor(getContext().getResources().getColor(R.color.grey_color));
                // Shows the spinner's own prompt, set from XML or setPrompt, as the placeholder
                // text.
                v.setText(getPrompt());

                return v;
            }

            return  obj.getView(position, convertView, parent);
        }
    }
}
