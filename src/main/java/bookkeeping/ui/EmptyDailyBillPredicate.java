package bookkeeping.ui;

import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastLocalBillInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Kotlin predicate that is true only when the bill info has a home bill bean holding a non-null,
 * empty daily detail list.
 */
public final class EmptyDailyBillPredicate extends Lambda<Boolean> implements Function1<FastLocalBillInfo, Boolean>{

    public static final EmptyDailyBillPredicate INSTANCE = new EmptyDailyBillPredicate();

    public EmptyDailyBillPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(FastLocalBillInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        FastHomeBillBean jzHomeBillBean = it.getJZHomeBillBean();
        // A missing bean or a null list counts as not empty: a bean with an empty list gives true,
        // but one with a null list gives false.
        if (jzHomeBillBean != null){
            List<FastHomeBillBean.DailyBillDetail> details = jzHomeBillBean.getDailyBillDetailList();
            if (details != null) {
                return details.isEmpty();
            }else{
                return false;
            }
        }
        return false;
    }
}
