/*
 * Shows each language as a radio button in a RecyclerView list, checked when its Pojo_Language is
 * marked selected, and passes taps back to the owner through OnLanguageClick with the row's
 * position. The adapter keeps no selection of its own: the caller changes the selected flags and
 * calls reload with the list, which redraws every row.
 */
package landatra.quicktruck_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck_core.utils.Pojo_Language;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.MyViewHolder> {
    public interface OnLanguageClick {
        void onClick(int position);
    }

    /**
     * Not final because reload swaps in a new list; the list is kept as passed, not copied, so
     * later changes to it show only after a notify call.
     */
    private ArrayList<Pojo_Language> languages;
    private final OnLanguageClick listener;

    public LanguagesAdapter(ArrayList<Pojo_Language> languages, OnLanguageClick listener) {
        this.languages = languages;
        this.listener = listener;
    }

    public void reload(ArrayList<Pojo_Language> languages) {
        this.languages = languages;
        // Rebinds every row, since the adapter cannot tell which selected flags changed.
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton radio_Language;

        MyViewHolder(View view) {
            super(view);
            radio_Language = view.findViewById(R.id.radio_Language);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_language, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Pojo_Language language = languages.get(position);
        holder.radio_Language.setText(language.getName());
        holder.radio_Language.setChecked(language.isSelected());
        // The position is read when the tap happens, not fixed at bind time, so a row that moved
        // since binding reports where it is now; it can be NO_POSITION (-1) while the row is being
        // removed.
        holder.radio_Language.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
