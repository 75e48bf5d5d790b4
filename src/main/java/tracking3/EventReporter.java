package tracking3;

/**
 * tracking 相关上报的抽象层
 * 统一对外上报事件的入口
 */
public interface EventReporter {

    /**
     * 上报事件
     * @param jsonObject 事件的 json 表示
     * @param event 事件类型
     * @param scene 事件场景
     */
    void report(String jsonObject, final int event, int scene);
}
