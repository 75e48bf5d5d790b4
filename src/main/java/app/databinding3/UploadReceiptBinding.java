/*
 * Connects an upload receipt screen to its view model and click handler. Setting either one, a
 * LiveData change or invalidateAll raises bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The state LiveData drives which panels show and the upload button's loading
 * look, the image path LiveData drives the preview, and clicks return through onClick keyed by
 * each listener's id.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoButton;
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptActivity;
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState;
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

import vn.foody.delivery.R;

public class UploadReceiptBinding extends UploadReceiptBaseBinding implements ClickListener.ClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // There are ten binding slots. Index 0 is the root, which includes the title bar layout into
    // slot 7. Slots 8 and 9 are views located by id alone.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"base_title_bar"},
        new int[] {7},
        new int[] {R.layout.base_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_container, 8);
    sViewsWithIds.put(R.id.ic_camera, 9);
  }
  /**
   * The bits of mDirtyFlags are: 0x1 state LiveData, 0x2 image path LiveData, 0x4 included title
   * binding, 0x8 handler, 0x10 view model and 0x20 everything. It starts at -1 with all bits set,
   * and the constructor's invalidateAll replaces that with 0x20.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final AsyncImageView previewImage;
  // listeners
  @Nullable
  public final View.OnClickListener retakeListener;
  @Nullable
  public final View.OnClickListener submitListener;
  @Nullable
  public final View.OnClickListener cancelListener;
  @Nullable
  public final View.OnClickListener captureListener;

  public UploadReceiptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns the ten-slot array that the other
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  // sourceId is the id each ClickListener was created with
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    // Each case number is the id a ClickListener was built with in the constructor. Which handler
    // method runs therefore depends on which listener a view was given, not on the listener
    // field's name.
    switch (sourceId) {
      case 1: {
        // The handler is read at click time, so a handler set after binding is used without a
        // rebind. A null handler makes the click do nothing.
        UploadReceiptActivity.ClickHandler handler = this.mHandler;
        if (handler != null) {
          handler.onBackClick();
        }
        break;
      }
      case 2: {
        UploadReceiptActivity.ClickHandler handler = this.mHandler;
        if (handler != null) {
          handler.onRetakeClick();
        }
        break;
      }
      case 3: {
        UploadReceiptActivity.ClickHandler handler = this.mHandler;
        if (handler != null) {
          handler.onSubmitClick();
        }
        break;
      }
      case 4: {
        UploadReceiptActivity.ClickHandler handler = this.mHandler;
        UploadReceiptViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          LiveData<UploadReceiptState> viewModelState = viewModel.getState();
          // Take-photo clicks go through only while the state value is TAKE_PHOTO. In any other
          // state, or with no view model or no handler, nothing happens.
          if (viewModelState != null && viewModelState.getValue() == UploadReceiptState.TAKE_PHOTO
              && handler != null) {
            handler.onTakePhotoClick();
          }
        }
        break;
      }
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x20 alone already forces every block below, including
        // the listener block that runs only on that bit.
        mDirtyFlags = 0x20L;
    }
    // The included title bar keeps its own dirty state, so it has to be invalidated separately.
    includedTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includedTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 8 is the handler and 33 is the view model; the setters pass the same ids to
    // notifyPropertyChanged. Any other id returns false, and a value of the wrong type throws
    // ClassCastException.
    if (8 == variableId) {
      setHandler((UploadReceiptActivity.ClickHandler) variable);
    }
    else if (33 == variableId) {
      setViewModel((UploadReceiptViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setHandler(@Nullable UploadReceiptActivity.ClickHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
        // No block in executeBindings tests 0x8. The handler takes effect because onClick reads
        // the field directly.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable UploadReceiptViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x10 is in both the 0x31 and 0x32 masks, so a new view model re-reads both its state and
        // its image path.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedTitle.setLifecycleOwner(lifecycleOwner);
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for state and 1 for the
        // image path, with slot 2 for the included title binding. A fieldId of 0 means the whole
        // object changed and sets that slot's bit; any other fieldId is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeState((MutableLiveData<UploadReceiptState>) object, fieldId);
            case 1 :
                return onChangeMessage((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeIncludedLayout((BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeState(MutableLiveData<UploadReceiptState> State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessage(MutableLiveData<String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIncludedLayout(BaseTitleBarBinding IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving during this
            // pass set bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateTakePhotoVISGONE = 0;
        String viewModelImagePath = null;
        int viewModelStateNotTakePhotoVISGONE = 0;
        boolean viewModelStateUpload = false;
        UploadReceiptViewModel viewModel = this.mViewModel;

        // 0x33 covers state, image path, view model and invalidate-all, the only bits that need a
        // fresh read from the view model.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    LiveData<UploadReceiptState> viewModelState = null;
                    UploadReceiptState viewModelStateGetValue = null;

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    // Slot 0 is re-registered on each read so the binding observes the current
                    // state LiveData, which is null when there is no view model.
                    updateLiveDataRegistration(0, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.getValue()
                        viewModelStateGetValue = viewModelState.getValue();
                    }


                    // read viewModel.state.getValue() == UploadReceiptState.TAKE_PHOTO
                    boolean viewModelStateTakePhoto = (viewModelStateGetValue) == (UploadReceiptState.TAKE_PHOTO);
                    // read viewModel.state.getValue() == UploadReceiptState.UPLOAD
                    viewModelStateUpload = (viewModelStateGetValue) == (UploadReceiptState.UPLOAD);
                    // read viewModel.state.getValue() != UploadReceiptState.TAKE_PHOTO
                    boolean viewModelStateNotTakePhoto = (viewModelStateGetValue) != (UploadReceiptState.TAKE_PHOTO);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelStateTakePhoto) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelStateNotTakePhoto) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // For example, state TAKE_PHOTO makes btnRetake and clContent VISIBLE and
                    // clEmpty GONE. Any other state, including a null value or no view model,
                    // gives the reverse.
                    viewModelStateTakePhotoVISGONE = viewModelStateTakePhoto ? View.VISIBLE : View.GONE;
                    viewModelStateNotTakePhotoVISGONE = viewModelStateNotTakePhoto ? View.VISIBLE : View.GONE;
            }


            if ((dirtyFlags & 0x32L) != 0) {
                    LiveData<String> viewModelImagePathLiveData = null;

                    if (viewModel != null) {
                        // read viewModel.imagePath
                        viewModelImagePathLiveData = viewModel.getFilePath();
                    }
                    updateLiveDataRegistration(1, viewModelImagePathLiveData);

                    if (viewModelImagePathLiveData != null) {
                        // read viewModel.imagePath.getValue()
                        viewModelImagePath = viewModelImagePathLiveData.getValue();
                    }
            }
        }
        // Listeners and the title's back button are bound only on invalidate-all, which the
        // constructor triggers, because the listener objects never change.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.bindDebounceClickListener(this.btnCancel, submitListener);
            BindingAdapters.bindDebounceClickListener(this.btnUpload, cancelListener);
            BindingAdapters.bindDebounceClickListener(this.previewImage, retakeListener);
            this.includedTitle.setClickListener(captureListener);
            this.includedTitle.setShowBack(Boolean.TRUE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The upload button shows loading only while the state value is UPLOAD.
            BindingAdapters.bindCommonButtonLoading(this.btnUpload, viewModelStateUpload);
            this.btnRetake.setVisibility(viewModelStateTakePhotoVISGONE);
            this.clContent.setVisibility(viewModelStateTakePhotoVISGONE);
            this.clEmpty.setVisibility(viewModelStateNotTakePhotoVISGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A null path is passed on unchanged when there is no view model or the LiveData holds
            // no value.
            BindingAdapters.bindFile(this.previewImage, viewModelImagePath);
        }
        executeBindingsOn(includedTitle);
    }

  public UploadReceiptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
      , (LinearLayout) bindings[8]
      , (RobotoButton) bindings[3]
      , (CommonButton) bindings[4]
      , (RobotoButton) bindings[1]
      , (ImageView) bindings[9]
      , (ConstraintLayout) bindings[6]
      , (ConstraintLayout) bindings[2]
      , (BaseTitleBarBinding) bindings[7]
      );
    // Clears the tags that mapBindings used to find these views, now that the views are stored.
    this.btnCancel.setTag(null);
    this.btnUpload.setTag(null);
    this.btnRetake.setTag(null);
    this.clContent.setTag(null);
    this.clEmpty.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.previewImage = (AsyncImageView) bindings[5];
    this.previewImage.setTag(null);
    setRootTag(root);
    // listeners
    this.retakeListener = new ClickListener(this, 4);
    // Together with retakeListener above, ids 1 to 4 select onClick's cases: 1 back, 2 retake, 3
    // submit and 4 take photo.
    this.submitListener = new ClickListener(this, 2);
    this.cancelListener = new ClickListener(this, 3);
    this.captureListener = new ClickListener(this, 1);
    // Runs last so that the first executeBindings sees every listener already created.
    invalidateAll();
  }
}
