/*
 * Maps each bookkeeping category label to the mipmap resource id of its selected-state icon. The
 * table is built once, when the class is first loaded, from 35 label and id pairs passed to
 * AppHelper.mapOfPairs. It is read only through the static categoryIcons field.
 */
package app.storage;

import com.hk.norrerix.lxtj.R;

import d.v.AppHelper;

import kotlin.Pair;

import java.util.Map;

public final class BillCategoryIcons {
    /**
     * Holds null; categoryIcons is static and is reached through the class name.
     */
    public static final BillCategoryIcons INSTANCE = null;

    /**
     * Keys are the Chinese labels exactly as written here, so a lookup must pass the same string.
     * An unknown label gets null from get, and unboxing that into an int throws a
     * NullPointerException. All 35 labels are distinct. To add a category, add a pair with its
     * label and a selected icon; the ids are compile-time R constants boxed with Integer.valueOf.
     */
    public static final Map<String, Integer> categoryIcons = AppHelper.mapOfPairs(
        new Pair<String, Integer>("餐饮", Integer.valueOf(R.mipmap.icon_cy_selected)),
        new Pair<String, Integer>("日用", Integer.valueOf(R.mipmap.icon_ry_selected)),
        new Pair<String, Integer>("购物", Integer.valueOf(R.mipmap.icon_gw_selected)),
        new Pair<String, Integer>("交通", Integer.valueOf(R.mipmap.icon_jt_selected)),
        new Pair<String, Integer>("蔬菜", Integer.valueOf(R.mipmap.icon_sc_selected)),
        new Pair<String, Integer>("水果", Integer.valueOf(R.mipmap.icon_sg_selected)),
        new Pair<String, Integer>("零食", Integer.valueOf(R.mipmap.icon_ls_selected)),
        new Pair<String, Integer>("运动", Integer.valueOf(R.mipmap.icon_yd_selected)),
        new Pair<String, Integer>("娱乐", Integer.valueOf(R.mipmap.icon_yl_selected)),
        new Pair<String, Integer>("通讯", Integer.valueOf(R.mipmap.icon_tx_selected)),
        new Pair<String, Integer>("服饰", Integer.valueOf(R.mipmap.icon_fs_selected)),
        new Pair<String, Integer>("美容", Integer.valueOf(R.mipmap.icon_mr_selected)),
        new Pair<String, Integer>("住房", Integer.valueOf(R.mipmap.icon_zf_selected)),
        new Pair<String, Integer>("居家", Integer.valueOf(R.mipmap.icon_jj_selected)),
        new Pair<String, Integer>("孩子", Integer.valueOf(R.mipmap.icon_hz_selected)),
        new Pair<String, Integer>("长辈", Integer.valueOf(R.mipmap.icon_zb_selected)),
        new Pair<String, Integer>("社交", Integer.valueOf(R.mipmap.icon_sj_selected)),
        new Pair<String, Integer>("旅行", Integer.valueOf(R.mipmap.icon_lx_selected)),
        new Pair<String, Integer>("烟酒", Integer.valueOf(R.mipmap.icon_yj_selected)),
        new Pair<String, Integer>("数码", Integer.valueOf(R.mipmap.icon_sm_selected)),
        new Pair<String, Integer>("汽车", Integer.valueOf(R.mipmap.icon_qc_selected)),
        new Pair<String, Integer>("医疗", Integer.valueOf(R.mipmap.icon_yil_selected)),
        new Pair<String, Integer>("书籍", Integer.valueOf(R.mipmap.icon_shuj_selected)),
        new Pair<String, Integer>("学习", Integer.valueOf(R.mipmap.icon_xx_selected)),
        new Pair<String, Integer>("宠物", Integer.valueOf(R.mipmap.icon_cw_selected)),
        new Pair<String, Integer>("礼物", Integer.valueOf(R.mipmap.icon_lw_selected)),
        new Pair<String, Integer>("办公", Integer.valueOf(R.mipmap.icon_bg_selected)),
        new Pair<String, Integer>("维修", Integer.valueOf(R.mipmap.icon_wx_selected)),
        new Pair<String, Integer>("捐赠", Integer.valueOf(R.mipmap.icon_jz_selected)),
        new Pair<String, Integer>("彩票", Integer.valueOf(R.mipmap.icon_cp_selected)),
        new Pair<String, Integer>("亲友", Integer.valueOf(R.mipmap.icon_qy_selected)),
        new Pair<String, Integer>("快递", Integer.valueOf(R.mipmap.icon_kd_selected)),
        new Pair<String, Integer>("工资", Integer.valueOf(R.mipmap.icon_gz_selected)),
        new Pair<String, Integer>("兼职", Integer.valueOf(R.mipmap.icon_jianz_selected)),
        new Pair<String, Integer>("理财", Integer.valueOf(R.mipmap.icon_lc_selected))
    );
}
