/*
 * A list picker for conditions. A RecyclerView backed by SecondTypeAdapter shows conditions.
 * Cancel and Done both dismiss the dialog through ConditionClickListener, and callback then
 * receives null or the adapter's selectedCondition.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.listener.SecondTypeAdapter;

import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.knkelly.toolify.R;

import app.ui.common.BaseDialog;
import app.ui.common.ResultCallback;

import java.util.ArrayList;

public class SelectTypeDialog extends BaseDialog {

    public ResultCallback<HomeConditionBean.Condition> callback;
    public TextView titleView,doneView,cancelView;
    /**
     * The adapter is given this same list object, so conditions added here appear in the list once
     * the adapter is notified.
     */
    public ArrayList<HomeConditionBean.Condition> conditions=new ArrayList<>();
    public RecyclerView recyclerView;
    public SecondTypeAdapter adapter;

    public SelectTypeDialog(Context context) {
        super(context);

        this.titleView = findViewById(R.id.tv_title);
        this.doneView = findViewById(R.id.tv_done);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.recyclerView=findViewById(R.id.recyclerview);

        this.adapter=new SecondTypeAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        SecondTypeAdapter adapter = this.adapter;
        // The list is still empty at this point; the adapter is notified once here.
        adapter.items=conditions;
        adapter.notifyDataSetChanged();

        this.cancelView.setOnClickListener(new ConditionClickListener(this,0));
        this.doneView.setOnClickListener(new ConditionClickListener(this,1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_second_type;
    }
}
