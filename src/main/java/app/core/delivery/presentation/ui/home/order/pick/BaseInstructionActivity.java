package app.core.delivery.presentation.ui.home.order.pick;

import base.BaseActivity;

/**
 * The order-pick instruction screen, whose generated subclass binds its steps. The pick list opens
 * it with requestCode.
 */
public class BaseInstructionActivity extends BaseActivity {

    public static int requestCode = -1;
}
