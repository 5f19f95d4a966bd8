package bookkeeping.ui;

import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastLocalBillInfo;

import f.v.b.l;
import f.v.c.i;
import f.v.c.j_2;

import java.util.List;

/**
 * True only when the bill bean and its daily detail list exist and the list is empty.
 */
public final class EmptyDailyBillPredicate extends j_2 implements l<FastLocalBillInfo, Boolean>{

    public static final EmptyDailyBillPredicate INSTANCE = new EmptyDailyBillPredicate();

    public EmptyDailyBillPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(FastLocalBillInfo it) {
        i.e(it, "it");
        // A missing bean or missing list gives false, not true.
        FastHomeBillBean jzHomeBillBean = it.getJZHomeBillBean();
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
