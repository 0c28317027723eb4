/*
 * Shows a list of help topics that the user can narrow by typing. initCode wires the views, fills
 * dataList with five fixed questions and shows them all; the text watcher then rebuilds the
 * adapter on each change using a case-insensitive substring match against dataList, which
 * filtering never modifies. The close icon clears the text, which brings the full list back, and
 * intent extras decide whether the title is hidden or set.
 */
package landatra.quicktruck.activity.truck;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.HelpSearchAdapter;
import landatra.quicktruck.pojo.HelpQuestion;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class HelpSearchActivity extends BaseActivity implements View.OnClickListener {
    Context mCon;
    AppCompatEditText txtSearch;
    ImageView icBack, icClose;
    RecyclerView recyclerView;
    HelpSearchAdapter adapter;
    TextView txtTitle;
    /**
     * Full topic list; filtered views are built as new lists, so this one keeps every topic once
     * setData has run.
     */
    List<HelpQuestion> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCon = HelpSearchActivity.this;
        setContentView(R.layout.content_help_search);

        initCode();
    }


    /**
     * initUI runs first because the title step at the end uses txtTitle from it; any exception
     * along the way is shown as a toast with its message instead of ending the screen.
     */
    private void initCode() {
        try {
            initUI();
            setData();
            setAdapter(dataList);
            if (getIntent().getBooleanExtra(Vars.search, false)) {
                txtTitle.setVisibility(View.GONE);
            } else {
                txtTitle.setText(getIntent().getStringExtra(Vars.title));
            }
        } catch (Exception e) {
            Support.showToast(getApplicationContext(), e.getLocalizedMessage());
        }
    }

    /**
     * Looks up the RecyclerView again and attaches a fresh adapter on each call; a one-column grid
     * lays the rows out as a plain vertical list.
     */
    private void setAdapter(List<HelpQuestion> dataList) {
        recyclerView = findViewById(R.id.recycler_Help);
        recyclerView.setLayoutManager(new GridLayoutManager(mCon, 1));
        adapter = new HelpSearchAdapter(mCon, dataList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initUI() {
        txtSearch = findViewById(R.id.txtSearch);
        icBack = findViewById(R.id.icBack);
        icClose = findViewById(R.id.icClose);
        txtTitle = findViewById(R.id.txtTitle);
        icBack.setOnClickListener(this);
        icClose.setOnClickListener(this);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Example: typing "PAY" becomes "pay", which matches only "Payment Options", so
                // that single row is shown.
                if (sequence.length() > 0) {
                    String filter = sequence.toString().toLowerCase();
                    List<HelpQuestion> arrayList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        String text = dataList.get(i).getQuestion().toLowerCase();
                        if (text.contains(filter)) {
                            arrayList.add(dataList.get(i));
                        }
                    }
                    setAdapter(arrayList);
                } else if (sequence.length() == 0) {
                    setAdapter(dataList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Adds five questions with ids "1" to "5"; each call appends them again, so it runs once from
     * initCode.
     */
    private void setData() {
        HelpQuestion helpQuestion = new HelpQuestion();
        helpQuestion.setId("1");
        helpQuestion.setQuestion("Frequently asked Questions");
        dataList.add(helpQuestion);

        helpQuestion = new HelpQuestion();
        helpQuestion.setId("2");
        helpQuestion.setQuestion("How to get Ride?");
        dataList.add(helpQuestion);

        helpQuestion = new HelpQuestion();
        helpQuestion.setId("3");
        helpQuestion.setQuestion("Sharing app with friends");
        dataList.add(helpQuestion);

        helpQuestion = new HelpQuestion();
        helpQuestion.setId("4");
        helpQuestion.setQuestion("Payment Options");
        dataList.add(helpQuestion);

        helpQuestion = new HelpQuestion();
        helpQuestion.setId("5");
        helpQuestion.setQuestion("Safety features");
        dataList.add(helpQuestion);
    }

    /**
     * Back finishes the screen; close only clears the search text and lets the watcher reset the
     * list.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.icBack:
                finish();
                break;
            case R.id.icClose:
                txtSearch.setText("");
                break;
        }
    }

}
