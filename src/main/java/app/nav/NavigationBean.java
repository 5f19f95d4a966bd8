/*
 * Value with final fields describing one navigation entry: its container view, label, icon view,
 * tag, a factory that builds its fragment, and two int icon values for the selected and normal
 * states. The constructor rejects null references. Equals, hashCode and toString each cover all
 * seven fields, so two entries are equal only when every field matches.
 */
package app.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationBean {

    public final View container;

    public final TextView textView;

    public final ImageView imageView;

    public final String tag;

    public final Function0<Fragment> createFragment;

    public final int selectedIcon;

    public final int normalIcon;

    public NavigationBean(View container, TextView textView, ImageView imageView, String tag, Function0<? extends Fragment> createFragment, int selectedIcon, int normalIcon) {
        // Each reference argument is checked before assignment, so a null throws at construction
        // and hashCode can never meet a null field; the two icon ints need no check.
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(createFragment, "createFragment");
        this.container = container;
        this.textView = textView;
        this.imageView = imageView;
        this.tag = tag;
        // The unchecked cast holds in use because the factory is only invoked to produce a value,
        // and a Fragment subtype result is still a Fragment.
        this.createFragment = (Function0<Fragment>) createFragment;
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigationBean)) return false;

        NavigationBean that = (NavigationBean) o;

        // Views and the factory compare through their own equals methods, while the tag compares
        // by string content.
        if (!Intrinsics.areEqual(container, that.container)) return false;
        if (!Intrinsics.areEqual(textView, that.textView)) return false;
        if (!Intrinsics.areEqual(imageView, that.imageView)) return false;
        if (!Intrinsics.areEqual(tag, that.tag)) return false;
        if (!Intrinsics.areEqual(createFragment, that.createFragment)) return false;
        if (selectedIcon != that.selectedIcon) return false;
        return normalIcon == that.normalIcon;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, so equal
        // entries always hash alike.
        int result = container.hashCode();
        result = 31 * result + textView.hashCode();
        result = 31 * result + imageView.hashCode();
        result = 31 * result + tag.hashCode();
        result = 31 * result + createFragment.hashCode();
        result = 31 * result + Integer.hashCode(selectedIcon);
        result = 31 * result + Integer.hashCode(normalIcon);
        return result;
    }

    @Override
    public String toString() {
        return "NavigationBean(" +
                "container=" + container +
                ", textView=" + textView +
                ", imageView=" + imageView +
                ", tag=" + tag +
                ", createFragment=" + createFragment +
                ", selectedIcon=" + selectedIcon +
                ", normalIcon=" + normalIcon +
                ')';
    }
}
