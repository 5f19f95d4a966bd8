package app.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import f.v.c.i;

/**
 * One navigation tab: its views, tag, fragment factory and the icons for selected and normal
 * state.
 */
public final class NavigationBean {

    public final View container;

    public final TextView textView;

    public final ImageView imageView;

    public final String tag;

    /**
     * Called to build the tab's fragment; stored with a widened type from the constructor.
     */
    public final f.v.b.a<Fragment> createFragment;

    public final int selectedIcon;

    public final int normalIcon;

    /**
     * Every reference argument is checked first, so no field is ever null afterwards.
     */
    public NavigationBean(View container, TextView textView, ImageView imageView, String tag, f.v.b.a<? extends Fragment> createFragment, int selectedIcon, int normalIcon) {
        i.e(container, "container");
        i.e(textView, "textView");
        i.e(imageView, "imageView");
        i.e(tag, "tag");
        i.e(createFragment, "createFragment");
        this.container = container;
        this.textView = textView;
        this.imageView = imageView;
        this.tag = tag;
        // Unchecked cast; the factory only produces values, so reading them as Fragment holds.
        this.createFragment = (f.v.b.a<Fragment>) createFragment;
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
    }

    /**
     * Value equality over all seven fields, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigationBean)) return false;

        NavigationBean that = (NavigationBean) o;

        if (!i.a(container, that.container)) return false;
        if (!i.a(textView, that.textView)) return false;
        if (!i.a(imageView, that.imageView)) return false;
        if (!i.a(tag, that.tag)) return false;
        if (!i.a(createFragment, that.createFragment)) return false;
        if (selectedIcon != that.selectedIcon) return false;
        return normalIcon == that.normalIcon;
    }

    @Override
    public int hashCode() {
        // No null checks are needed because the constructor rejects null references.
        int result = container.hashCode();
        // Standard 31-multiplier mix over the same fields equals compares.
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
