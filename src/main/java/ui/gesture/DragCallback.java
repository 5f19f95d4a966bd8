package ui.gesture;

/**
 * 拖动操作回调接口
 *
 * @param <S> 回调对象类型
 */
public interface DragCallback<S> {

    /**
     * 开始拖动
     *
     * @param slider 滑块
     */
    void onDragStart(S slider);

    /**
     * 结束拖动
     *
     * @param slider 滑块
     */
    void onDragEnd(S slider);
}
