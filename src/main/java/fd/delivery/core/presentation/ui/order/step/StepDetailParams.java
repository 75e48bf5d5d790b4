package fd.delivery.core.presentation.ui.order.step;

/** What the step details of a multi-order open with: the order, its type, the step and its place. */
public class StepDetailParams {

    public final int orderType;
    public String orderCode;
    public long stepId;
    public boolean isOffline;
    public int position;

    public StepDetailParams(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setStepId(long stepId) {
        this.stepId = stepId;
    }
}
