package kotlinx.android.synthetic.main.activity_benefit_home

import android.app.Activity
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import vn.foody.delivery.R

// The Kotlin synthetic accessors an Android build generates for layout activity_benefit_home.
val Activity.rtv_benefit_no_balance: RobotoTextView get() = findViewById(R.id.rtv_benefit_no_balance)
val Activity.rtb_benefit_home_toolbar: RobotoToolBar get() = findViewById(R.id.rtb_benefit_home_toolbar)
