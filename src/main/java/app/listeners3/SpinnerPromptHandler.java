/*
 * Reflection handler for a dynamic proxy around a spinner's adapter. Every call is forwarded to
 * the real adapter except getView with a negative position, which instead inflates a styled text
 * view holding the spinner's prompt. The getView Method is resolved once in the constructor and
 * compared against each incoming call.
 */
package app.listeners3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.NoDefaultSpinner;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Adapter proxy that shows the spinner's prompt as the view for a negative position.
 */
public final class SpinnerPromptHandler implements InvocationHandler {
    public final Method getViewMethod;
    public final SpinnerAdapter adapter;
    public final NoDefaultSpinner spinner;

    public SpinnerPromptHandler(NoDefaultSpinner spinner, SpinnerAdapter adapter) {
        this.spinner = spinner;
        this.adapter = adapter;
        // Stays null when the lookup fails.
        Method method = null;
        try {
            // Looked up on the SpinnerAdapter interface, so it can equal the Method object the
            // proxy passes to invoke.
            method = SpinnerAdapter.class.getMethod("getView", new Class[]{Integer.TYPE, View.class, ViewGroup.class});
        } catch (NoSuchMethodException e) {
            AdvancePayHolder.INSTANCE.getClass();
        }
        this.getViewMethod = method;
    }

    public final View createPromptView(int position, View view, ViewGroup viewGroup) {
        if (position < 0) {
            NoDefaultSpinner noDefaultSpinner = this.spinner;
            // Inflated anew each time; the recycled view argument is not reused for the prompt.
            TextView textView = (TextView) ((LayoutInflater) noDefaultSpinner.getContext().getSystemService("layout_inflater")).inflate(android.R.layout.simple_spinner_item, viewGroup, false);
            textView.setTypeface(noDefaultSpinner.typeface);
            textView.setTextSize(15.0f);
            // Prompt styling: the spinner's own typeface, 15 sp text and the black color resource.
            textView.setTextColor(noDefaultSpinner.getContext().getResources().getColor(R.color.black));
            textView.setText(noDefaultSpinner.getPrompt());
            return textView;
        }
        return this.adapter.getView(position, view, viewGroup);
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // Short-circuit means args is read only for getView; a null getViewMethod matches
            // nothing, so then every call passes through.
            if (!method.equals(this.getViewMethod) || ((Integer) args[0]).intValue() >= 0) {
                return method.invoke(this.adapter, args);
            }
            return createPromptView(((Integer) args[0]).intValue(), (View) args[1], (ViewGroup) args[2]);
        } catch (InvocationTargetException e) {
            AdvancePayHolder.INSTANCE.getClass();
            // Rethrows the adapter's own exception unwrapped, as if the adapter had been called
            // directly.
            throw e.getTargetException();
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.getClass();
            // Other reflection failures, such as access errors or a bad argument cast, are
            // rethrown wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
