/*
 * Bottom-sheet dialog that lists Choice items in a RecyclerView and reports a pick through
 * OnChoiceSelectedListener. showSingleChoice fills the public fields and then shows the dialog,
 * because show triggers onCreate and bindContent, which read those fields. Without confirmation,
 * tapping a row reports that choice at once. With confirmation, taps only move selectedId and
 * re-highlight the rows, and the confirm button then reports the choice whose id matches. If no
 * listener is set, or no id matches, the dialog is dismissed instead; after the listener is
 * called, the dialog is not dismissed.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.foody.delivery.R;

public class SingleChoiceDialog extends BaseBottomSheetDialog {

  public String title;
  public List<Choice> choices;
  /**
   * -1 marks "nothing selected"; no row is highlighted unless some choice also uses -1 as its id.
   */
  public long selectedId = -1L;
  public boolean showConfirm;
  /**
   * Assigned in bindContent; in confirm mode, row taps enable it.
   */
  public TextView confirmView;
  public boolean showArrow;

  public OnChoiceSelectedListener listener;

  public SingleChoiceDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void bindContent(View view) {

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setAdapter(new ChoiceAdapter());

    confirmView = view.findViewById(R.id.tv_confirm);

    if (showConfirm) {
      confirmView.setVisibility(View.VISIBLE);

      confirmView.setOnClickListener(
          v -> {
            Choice choice = null;
            // Linear search by id; if ids are duplicated, the first match wins.
            for (Choice item : choices) {
              if (item.itemId == selectedId) {
                choice = item;
                break;
              }
            }

            if (listener != null && choice != null) {
              listener.onChoiceSelected(this, choice);
            } else {
              dismiss();
            }
          });
    } else {
      confirmView.setVisibility(View.GONE);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fd_view_dialog_single_choice;
  }

  @Override
  public boolean isFullHeight() {
    return true;
  }

  public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {

    @NonNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.fd_view_single_choice_item, parent, false);

      ChoiceViewHolder viewHolder = new ChoiceViewHolder(view);

      view.setOnClickListener(
          v -> {
            // The position can be -1 (NO_POSITION) while the adapter is changing, hence the bounds
            // check before indexing choices.
            int bindingAdapterPosition = viewHolder.getAdapterPosition();

            if (bindingAdapterPosition >= 0 && bindingAdapterPosition < choices.size()) {
              Choice choice = choices.get(bindingAdapterPosition);

              // In confirm mode, a tap only records the choice; the listener is called later, from
              // the confirm button.
              if (showConfirm) {
                selectedId = choice.itemId;
                // Rebinding every row removes the highlight from the old selection and adds it to
                // the new one.
                notifyDataSetChanged();
                confirmView.setEnabled(true);
              } else {
                if (listener != null) {
                  listener.onChoiceSelected(SingleChoiceDialog.this, choice);
                } else {
                  dismiss();
                }
              }
            }
          });

      return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {

      Choice choice = choices.get(position);

      // An iconRes of 0 means no icon; the view is hidden rather than left showing an image from a
      // recycled row.
      if (choice.iconRes == 0) {
        holder.icon.setVisibility(View.GONE);
      } else {
        holder.icon.setImageResource(choice.iconRes);
        holder.icon.setVisibility(View.VISIBLE);
      }
      holder.title.setText(choice.label);
      holder.arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);

      holder.itemView.setSelected(choice.itemId == selectedId);
      // Disabled choices are only dimmed to 25% alpha; their clicks are still handled like any
      // other.
      holder.content.setAlpha(choice.disabled ? 0.25f : 1.0f);
    }

    @Override
    public int getItemCount() {
      return choices.size();
    }
  }

  public static class ChoiceViewHolder extends RecyclerView.ViewHolder {

    public View content;
    public TextView title;
    public ImageView icon;
    public ImageView arrow;

    public ChoiceViewHolder(View view) {
      super(view);

      content = view.findViewById(R.id.view_content);
      title = view.findViewById(R.id.tv_title);
      icon = view.findViewById(R.id.iv_icon);
      arrow = view.findViewById(R.id.iv_arrow);
    }
  }

  public static class Choice {
    public long itemId;
    public int iconRes;
    public String label;
    public boolean disabled;

    /**
     * iconRes may be 0 to show no icon.
     */
    public Choice(long itemId, @DrawableRes int iconRes, String label, boolean disabled) {
      this.itemId = itemId;
      this.iconRes = iconRes;
      this.label = label;
      this.disabled = disabled;
    }

    public Choice(long itemId, @DrawableRes int iconRes, String label) {
      this(itemId, iconRes, label, false);
    }
  }

  public static void showSingleChoice(
      @NonNull Context context,
      String title,
      @NonNull List<Choice> choices,
      long selectedId,
      boolean showConfirm,
      boolean showArrow,
      OnChoiceSelectedListener listener) {
    SingleChoiceDialog choiceDialog = new SingleChoiceDialog(context);

    choiceDialog.title = title;
    choiceDialog.choices = choices;
    choiceDialog.selectedId = selectedId;
    choiceDialog.showConfirm = showConfirm;
    choiceDialog.showArrow = showArrow;
    choiceDialog.listener = listener;

    // Assignments come before show, because show runs onCreate, which reads title and calls
    // bindContent.
    choiceDialog.show();
  }

  /**
   * Implementations decide whether to dismiss the dialog they receive.
   */
  public interface OnChoiceSelectedListener {
    void onChoiceSelected(SingleChoiceDialog dialog, Choice choice);
  }
}
