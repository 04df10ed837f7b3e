/*
 * Shows one task's details, discussion and files, and lets the user comment with image or document
 * attachments, save the task's files to the image gallery, post a completion percentage and finish
 * the task. The task comes as a Tasks object in the intent or is fetched by id. Both routes fill
 * the same views and parse the same discussion and file JSON. Queued attachments in list are
 * uploaded one multipart request each, and only after the comment posts successfully. Pickers
 * answer through onActivityResult under request codes 14, 200 and 7, while index and index_img
 * count finished uploads and downloads.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityEventAdd;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.ImageAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.ImageModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.MyTaskdescriptionAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Discussion;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.CustomSearchFile;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.RealPathUtil;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleyMultipartRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the edit and comment buttons, both registered in init,
 * share one onClick switch. The other buttons get their own anonymous listeners.
 */
public class UpdateAssignedTaskActivity extends AppCompatActivity implements View.OnClickListener {
    TextView back, task_name, descri_text, date, task_assigned_to, task_reporting_to, task_priority,txt_commend,completed_perc;
    EditText task_remarks;
    Button edit_task,comment,start_date,finishing_date;
    /**
     * Id of the task on screen. It is filled from the intent's Tasks object or from the fetched
     * details, sent as task_id by every request, and stamped on each queued attachment. It stays
     * empty until one of those sets it.
     */
    String task_id = "";
    Button update,btn_attch,btn_image;
    SeekBar seekbar,seek_bar_perc;
    SignSeekBar seek_bar;
    ProgressBar finished_task;
    RecyclerView recyclerView,recyclerview1;
    /**
     * Overlay bound to R.id.loading. It is shown while the details fetch or the comment post is in
     * flight and hidden again in their listeners.
     */
    RelativeLayout pb;
    LinearLayout seek_group;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;
    private MyTaskdescriptionAdapter mAdapter;
    Button btn;
    /**
     * mProgressDialog tracks attachment uploads against list, and mProgressDialog1 tracks file
     * downloads against imagelist. Both are created once in init and reused, so each batch resets
     * their max and progress when it starts.
     */
    private ProgressDialog mProgressDialog,mProgressDialog1;
    /**
     * Created in init on the main thread, so runnables posted to it from the ticker threads run on
     * the UI thread.
     */
    Handler updateBarHandler;
    /**
     * Attachments picked but not yet uploaded. Each picker path appends one ImageModel. The list
     * is uploaded only after a comment posts successfully, and it is cleared once every upload in
     * the batch has returned success.
     */
    List<ImageModel> list = new ArrayList<>();
    /**
     * index counts uploads that returned success and is compared with list.size(). index_img
     * counts finished downloads across the save threads and is compared with imagelist.size().
     * Each goes back to 0 when its batch completes.
     */
    int index = 0,index_img = 0;
    FileInputStream fis;
    private ImageAdapter imageAdapter;
    ImageView imgview;
    /**
     * Server-relative paths of the task's files. gettaskFile appends to it, upload and comment
     * replies replace it wholesale, and save prefixes each entry with the server base to download
     * it.
     */
    final ArrayList<String> imagelist = new ArrayList<>();
    ImagePicker imagePicker;
    /**
     * Set in onActivityResult before the picker callback runs: "2" when the picker result carried
     * an intent, "1" when it did not. setImage reads it to choose between reading a content stream
     * and reading a file path.
     */
    String getimagetype = "";
    /**
     * imagearray keeps the raw file JSON from the intent's Tasks object. dowm becomes "true" when
     * a download batch finishes.
     */
    String imagearray,dowm = "false";
    public int PDF_REQ_CODE = 1;
    String PdfNameHolder,PdfPathHolder,PdfID,base64 = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_assigned_task);
        // The status bar colour API exists only from Lollipop, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#bc1825"));
        }
        // init must run first, because every branch below writes to views it binds.
        init();

        // There are two entry modes. A serialized Tasks under full_object fills the screen at
        // once; otherwise only a task_id extra is given and the details are fetched from the
        // server.
        if (getIntent().getSerializableExtra("full_object") != null) {
            Tasks full_data = (Tasks) getIntent().getSerializableExtra("full_object");
            task_id = full_data.getTask_id();
            task_name.setText(full_data.getTask_name());
            descri_text.setText(full_data.getDescription());
            start_date.setText(Utililitis.makeCustomDateFormat(full_data.getTask_date()));
            finishing_date.setText(Utililitis.makeCustomDateFormat(full_data.getFinish_date()));
            // The percentage arrives as a decimal string and is truncated rather than rounded:
            // "45.7" gives progress 45 and the label "45%". The seek listener is attached further
            // down, so this setProgress does not reach it and the label's tag stays unset until
            // the bar moves.
            seek_bar_perc.setProgress((int) Float.parseFloat(full_data.getTask_percentage_finished()));
            completed_perc.setText(String.valueOf((int) Float.parseFloat(full_data.getTask_percentage_finished())) + "%");
            // Names are joined with a trailing comma, so assignees A and B show as "A,B,". An
            // empty list shows an empty string.
            String assigned_to = "",reporting_to = "";
            for (KeyVal keyVal : full_data.getAssigned_to()) {
                assigned_to += keyVal.getValue() + ",";
            }
            for (KeyVal keyVal : full_data.getReportto()) {
                reporting_to += keyVal.getValue() + ",";
            }
            task_assigned_to.setText(assigned_to);
            task_reporting_to.setText(reporting_to);
            task_priority.setText(full_data.getPriority());
            // The discussion and file lists travel as JSON strings inside the Tasks object and are
            // parsed here. gettaskFile appends to imagelist rather than replacing it.
            getData(full_data.getDiscussion());
            gettaskFile(full_data.getTaskFile());
            imagearray = full_data.getTaskFile();
            // For created_task lists the creator may edit the task and the percentage controls are
            // hidden. Any other list type hides the edit button and shows the percentage controls.
            if (full_data.getList_type().equals("created_task")) {
                edit_task.setVisibility(View.VISIBLE);
                seek_group.setVisibility(View.GONE);
            } else {
                edit_task.setVisibility(View.GONE);
                seek_group.setVisibility(View.VISIBLE);
            }
        }else{
            // Without a Tasks object both controls stay hidden until handleResponse decides.
            // getExtras() returns null when the intent carries no extras, so this path needs a
            // task_id extra.
            edit_task.setVisibility(View.GONE);
            seek_group.setVisibility(View.GONE);
            String s =getIntent().getExtras().getString("task_id","");
            Log.i("gbvgfvff",s);
            getList(s);
        }

        // A hint extra of any value hides the percentage bar. The label and the group visibility
        // stay as set above.
        if(getIntent().getSerializableExtra("hint") != null)
        {
            seek_bar_perc.setVisibility(View.GONE);
        }


        // Registered after the initial fill, so only later changes reach it: user drags and the
        // setProgress in handleResponse.
        seek_bar_perc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Runs for every change, programmatic ones included, so the label and tag always
                // mirror the bar. The tag holds the bare number, e.g. "60".
                completed_perc.setText(String.valueOf(progress)+"%");
                completed_perc.setTag(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The server is told once per release of the thumb, not for every intermediate
                // value. Reaching 100 also asks whether to mark the task finished, after the 100
                // has already been posted.
                updateProgress(String.valueOf(seek_bar_perc.getProgress()));
                if(seek_bar_perc.getProgress() == 100){
                    finish_task_ask();
                }
            }
        });

    }

    /**
     * Appends every string of a JSON array such as ["x.jpg","y.pdf"] to imagelist without clearing
     * it first. Malformed JSON is printed, and any entries added before the failure stay.
     */
    public void gettaskFile(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                imagelist.add(jsonArray.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one task's details by id with a form-encoded POST and hands the body to
     * handleResponse on the main thread. A network failure only shows a toast and hides the
     * overlay, leaving the fields empty.
     */
    private void getList(String id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://app.example/payrol/Api/get_task_list_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tghbvffrgtttt", response.toString());
                handleResponse(response);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("task_id", id);
                return params;
            }
        };
        // Each attempt may wait 500,000 ms, roughly eight minutes, for the socket. There is one
        // retry and a backoff multiplier of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f
        ));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Expects a JSON array whose first element is the task object. It rebuilds a Tasks from that
     * element and fills the same views as the intent path. The whole body sits in one try, so a
     * missing key or an empty array stops at that point and leaves every later view untouched.
     */
    private void handleResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject full_data = jsonArray.getJSONObject(0);

            ArrayList<KeyVal> ass = new ArrayList<>();
            ArrayList<KeyVal> rep = new ArrayList<>();
            // Each assignee and reporter entry must carry id and name. getString throws on a
            // missing key, which aborts the rest of the fill.
            JSONArray arr_ass = full_data.getJSONArray("task_assigned_to");
            JSONArray arr_rep = full_data.getJSONArray("task_reporting_to");
            for (int i = 0; i < arr_ass.length(); i++) {
                JSONObject obj = arr_ass.getJSONObject(i);
                KeyVal key_val = new KeyVal(obj.getString("id"), obj.getString("name"));
                ass.add(key_val);
            }
            for (int i = 0; i < arr_rep.length(); i++) {
                JSONObject obj = arr_rep.getJSONObject(i);
                KeyVal key_val = new KeyVal(obj.getString("id"), obj.getString("name"));
                rep.add(key_val);
            }
            // The list type is fixed to assigned_task, so after a fetch the edit button is hidden
            // and the percentage group shown. The discussion and file arrays are turned back into
            // strings so that getData and gettaskFile can parse them just as on the intent path.
            Tasks full_data1 = new Tasks(full_data.getString("task_id"),
                    full_data.getString("task_name"),
                    full_data.getString("task_description"),
                    full_data.getString("task_priority"),
                    full_data.getString("task_type"),
                    full_data.getString("task_finish_date"),
                    full_data.getString("task_date"),
                    ass,
                    rep,
                    "assigned_task",
                    full_data.getJSONArray("task_discussion").toString(),
                    full_data.getString("task_percentage_finished"),
                    full_data.getString("task_category"),
                    full_data.getJSONArray("task_files").toString());
            task_id = full_data1.getTask_id();
            task_name.setText(full_data1.getTask_name());
            descri_text.setText(full_data1.getDescription());
            start_date.setText(Utililitis.makeCustomDateFormat(full_data1.getTask_date()));
            finishing_date.setText(Utililitis.makeCustomDateFormat(full_data1.getFinish_date()));
            // Unlike the intent path, the seek listener is already registered here. This call
            // therefore also sets the label and tag through onProgressChanged, but it posts
            // nothing, because posting happens only when the thumb is released.
            seek_bar_perc.setProgress((int) Float.parseFloat(full_data1.getTask_percentage_finished()));
            completed_perc.setText(String.valueOf((int) Float.parseFloat(full_data1.getTask_percentage_finished())) + "%");
            String assigned_to = "",reporting_to = "";
            for (KeyVal keyVal : full_data1.getAssigned_to()) {
                assigned_to += keyVal.getValue() + ",";
            }
            for (KeyVal keyVal : full_data1.getReportto()) {
                reporting_to += keyVal.getValue() + ",";
            }
            task_assigned_to.setText(assigned_to);
            task_reporting_to.setText(reporting_to);
            task_priority.setText(full_data1.getPriority());
            getData(full_data1.getDiscussion());
            gettaskFile(full_data1.getTaskFile());
            if(full_data1.getList_type().equals("created_task")){
                edit_task.setVisibility(View.VISIBLE);
                seek_group.setVisibility(View.GONE);
            }else{
                edit_task.setVisibility(View.GONE);
                seek_group.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Binds every view and wires the click handlers. It has to finish before any code touches a
     * view field, which is why onCreate calls it right after setContentView.
     */
    public void init() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog1 = new ProgressDialog(this);
        // A no-argument Handler binds to the calling thread's looper, which here is the main
        // thread.
        updateBarHandler = new Handler();
        back = (TextView) findViewById(R.id.back);
        update = (Button) findViewById(R.id.update);
        pb = (RelativeLayout) findViewById(R.id.loading);
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        task_name = (TextView) findViewById(R.id.task_name);
        descri_text = (TextView) findViewById(R.id.descri_text);
        date = (TextView) findViewById(R.id.date);
        task_assigned_to = (TextView) findViewById(R.id.task_assigned_to);
        task_reporting_to = (TextView) findViewById(R.id.task_reporting_to);
        finished_task = (ProgressBar) findViewById(R.id.finished_task);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        task_remarks = (EditText) findViewById(R.id.task_remarks);
        txt_commend = (TextView) findViewById(R.id.txt_commend);
        task_priority = (TextView) findViewById(R.id.task_priority);
        comment = (Button) findViewById(R.id.update_comment);
        // comment and edit_task route to this activity's onClick. The remaining buttons get their
        // own listeners below.
        comment.setOnClickListener(this);
        seek_bar_perc = (SeekBar) findViewById(R.id.seek_bar_perc);
        edit_task = (Button) findViewById(R.id.edit_task);
        edit_task.setOnClickListener(this);
        completed_perc = (TextView) findViewById(R.id.completed_perc);
        seek_group= (LinearLayout) findViewById(R.id.seek_group);
        start_date = (Button) findViewById(R.id.start_date);
        finishing_date = (Button) findViewById(R.id.finishing_date);
        btn_attch = (Button) findViewById(R.id.btn_attch);
        // This button works on the task's existing files, the ones in imagelist, through
        // checkPermissions. It does not add new attachments.
        btn_attch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    checkPermissions();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgview = (ImageView) findViewById(R.id.imgview);
        btn_image = (Button) findViewById(R.id.btn_image);
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        layoutManager1 = new LinearLayoutManager(getApplicationContext());
        recyclerview1.setLayoutManager(layoutManager1);
        // Offers a two-item chooser under request code 14. The chosen label comes back in
        // onActivityResult as result_value, and getoption matches it against "Image" and
        // "Documents".
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<ItemData> itemDataArrayList = new ArrayList<>();
                itemDataArrayList.add(new ItemData("0", "Image"));
                itemDataArrayList.add(new ItemData("1", "Documents"));
                Intent intent = new Intent(UpdateAssignedTaskActivity.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", itemDataArrayList);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Documents Type");
                startActivityForResult(intent, 14);



            }
        });
    }
    /**
     * Starts one download thread per path in imagelist, all at once. The threads finish in any
     * order and report completion through the shared index_img counter in save.
     */
    public void getlistimage() {
        for (int i = 0; i < imagelist.size(); i++) {
               save(imagelist.get(i));

        }

    }

    /**
     * Downloads one file on a new thread, decodes it as a bitmap and inserts it into the device's
     * image gallery. The path is appended to the server base, so it must be server-relative.
     */
    public void save(final String path) {
        new Thread(new Runnable() {
            public void run() {
                URL url = null;
                try {
                    url = new URL("https://app.example/payrol/"+path);
                    HttpURLConnection connection = null;

                        connection = (HttpURLConnection) url.openConnection();

                    connection.setDoInput(true);
                    connection.connect();
                    try {
                    InputStream input = connection.getInputStream();


                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        // Every downloaded picture is stored under the same title, and the uri
                        // that insertImage returns is only logged.
                        String title = "commentImage";

                        Log.i("hbzcxbbjfk",""+ MediaStore.Images.Media.insertImage(getContentResolver(),  myBitmap, title, "Images"));
                        // index_img is shared by all save threads, so the increment, the
                        // completion test and the reset happen under one lock on the activity.
                        // With three paths, the third thread to arrive sees 3 == imagelist.size(),
                        // sets dowm, resets the counter and closes the download dialog.
                        synchronized (UpdateAssignedTaskActivity.this) {
                        index_img = index_img + 1;
                        Log.i("hbzcxbbjfk",""+ index_img);
                        mProgressDialog1.setProgress(index_img);
                        if(imagelist.size() == index_img){
                            dowm = "true";
                            index_img = 0;
                            mProgressDialog1.dismiss();
                            mProgressDialog1.setProgress(0);
                            mProgressDialog1.setMax(0);
                        }
                        }
                    }catch (NetworkOnMainThreadException e){
                        e.getMessage();
                    }
                    connection.disconnect();



                } catch (IOException e) {
                    // A failed connection or read is only printed. That path never increments
                    // index_img, so this thread does not take part in the completion test.
                    e.printStackTrace();
                }


            }

        }).start();
    }

    /**
     * Builds a picker whose callback turns the chosen picture into a queued ImageModel, then opens
     * the chooser. The picture itself arrives later through onActivityResult with request code
     * 200. Each result rebuilds the attachment adapter over the whole list.
     */
    private void setImage() {

        imagePicker = new ImagePicker(this, null, uri -> {

            // Type "2" means the picker result came with an intent, so the uri is read through the
            // content resolver as raw bytes. The same bytes are stored as Base64 text, as the
            // upload payload, and decoded into a bitmap for the preview.
            if(getimagetype.equalsIgnoreCase("2")) {
            InputStream iStream = null;

            try {
                iStream = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

                // Copies the stream in 1 KB chunks until read returns -1, so the file size need
                // not be known in advance.
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];

                int len = 0;
                while ((len = iStream.read(buffer)) != -1) {
                    byteBuffer.write(buffer, 0, len);
                }
                String imageString = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
                Log.i("imageString",imageString);
                byte[] logobyte = byteBuffer.toByteArray();

                Bitmap Imgbitmap = BitmapFactory.decodeByteArray(logobyte, 0,
                        logobyte.length);
                ImageModel imageModel = new ImageModel();
                imageModel.setUri(uri);
                imageModel.setTaskId(task_id);
                imageModel.setBase64(imageString);
                imageModel.setBitmap(Imgbitmap);
                imageModel.setImgbyte(logobyte);
                imageModel.setType("2");
                imageModel.setMimeType("image/jpeg");
                imageModel.setExtension(".jpg");
                list.add(imageModel);
                if (list.size() > 0) {
                    recyclerview1.setVisibility(View.VISIBLE);
                }


            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
                }else{
                // Type "1" treats the uri as a file path. The image is decoded, recompressed as
                // JPEG at quality 100, and those bytes are kept; the Base64 encode and decode
                // yields the same bytes again. Unlike the other branch, the uri itself is not
                // stored on the model.
                File f=new File(uri.getPath());
                FileInputStream fis = null;
                try {
                    fis=new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bm= BitmapFactory.decodeStream(fis);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b=baos.toByteArray();
                String encodedImage= Base64.encodeToString(b, Base64.DEFAULT);
                byte[] logobyte = Base64.decode(encodedImage,Base64.DEFAULT);
                Bitmap Imgbitmap = BitmapFactory.decodeByteArray(logobyte, 0,
                        logobyte.length);
                ImageModel imageModel = new ImageModel();
                imageModel.setBitmap(Imgbitmap);
                imageModel.setImgbyte(logobyte);
                imageModel.setBase64(encodedImage);
                imageModel.setTaskId(task_id);
                imageModel.setType("1");
                imageModel.setMimeType("image/jpeg");
                imageModel.setExtension(".jpg");
                list.add(imageModel);
                if (list.size() > 0) {
                    recyclerview1.setVisibility(View.VISIBLE);
                }

            }
            // A new adapter over the full queue is set on every pick instead of notifying the
            // previous one.
            imageAdapter = new ImageAdapter(list, this);
            recyclerview1.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();

        });
        imagePicker.choosePicture(true);
    }

    /**
     * Permission results are forwarded to the picker. The picker field is only assigned once
     * setImage has run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.handlePermission(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 carries the picker's result. getimagetype must be set before
        // handleActivityResult, because that call runs the callback built in setImage, and the
        // callback reads it.
        if(requestCode == 200){

                // A cancelled pick leaves getimagetype unchanged, and the callback never runs.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        getimagetype = "2";
                    } else {
                        getimagetype = "1";
                    }
                    imagePicker.handleActivityResult(resultCode, requestCode, data);
                }

        }else if(requestCode == 14){
            // The chooser opened under request code 14 returns the label the user picked, which is
            // passed on to getoption.
            if (data != null) {
                Log.i("jkdngk", data.getStringExtra("result_value").toString());
                if (!data.getStringExtra("result_value").isEmpty() && data.getStringExtra("result_value") != null) {
                    getoption(data, data.getStringExtra("result_value"));
                }
            }
        }else if (requestCode == 7)
        {
            if (resultCode == RESULT_OK) {
                String PathHolder123 = data.getData().getPath();
                Toast.makeText(this, PathHolder123, Toast.LENGTH_LONG).show();
                Log.i("njnil",PathHolder123);
                Uri uriFile = data.getData();
                Log.d("njnil", "File : " + new File(uriFile.getPath().toString()).getName());
                String uriString = uriFile.toString();

                String path = RealPathUtil.getRealPath(this, uriFile);
                Log.d("njnil", "upload : " + path);
                if (uriString.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = this.getContentResolver().query(uriFile, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // DISPLAY_NAME, e.g. "budget.xls", becomes the attachment's file name,
                            // and in getbyte its last dot also supplies the extension.
                            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            Log.i("njnil",displayName);
                            if(displayName != null)
                            {
                                // When no path is resolved, nothing is queued and no message is
                                // shown.
                                if(path != null)
                                {
                                    try {
                                        // A file that cannot be opened is logged here, and nothing
                                        // is queued for it.
                                        getbyte(path, displayName);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.i("njnil", "ErrorByte" + e.getMessage());
                                    }
                                }
                            }
                            else
                            {
                                Toast.makeText(this, "User Cancel File Selection", Toast.LENGTH_LONG).show();
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }


            }
        }
    }
    /**
     * Maps the chooser's label to an action. "Image" opens the picture picker, and "Documents"
     * opens the system document picker under request code 7. Any other label does nothing, and the
     * data argument is not read.
     */
    public void getoption(Intent data, String id) {

        if (id.equalsIgnoreCase("Image")) {

            setImage();


        } else if (id.equalsIgnoreCase("Documents")) {



            // The trailing comma in the initializer adds no element, so there are six types.
            String[] mimeTypes =
                    {"image/*","application/pdf", "application/msword", "application/vnd.ms-powerpoint", "application/vnd.ms-excel", "text/plain",};
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT >= 19) {
                intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                if (mimeTypes.length > 0) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                }
            } else {

                String mimeTypesStr = "";
                for (String mimeType : mimeTypes) {
                    mimeTypesStr += mimeType + "|";
                }
                intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));

            }
            startActivityForResult(intent, 7);

        }

    }
    /**
     * Parses a JSON array of discussion objects, each of which needs all six disc_ keys, and shows
     * them under the heading. An empty array leaves the adapter and heading as they were. Any
     * malformed entry aborts the whole parse without touching the views.
     */
    public void getData(String data) {
        try {
            ArrayList<Discussion> discussions = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                discussions.add(new Discussion(
                        object.getString("disc_id"),
                        object.getString("disc_task_id"),
                        object.getString("disc_employee_id"),
                        object.getString("disc_description"),
                        object.getString("disc_entryby"),
                        object.getString("disc_time")));
            }
            if(discussions.size() > 0){
                txt_commend.setVisibility(View.VISIBLE);
                mAdapter = new MyTaskdescriptionAdapter(discussions, this);
                recyclerView.setAdapter(mAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the typed comment with the employee id and user name taken from the userinfo
     * preferences. On a success status it either uploads the queued attachments, leaving the local
     * discussion update to postImage once the last upload succeeds, or, with nothing queued,
     * appends the comment at once.
     */
    private void resetData () {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST, Global.add_comment, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_jsonx1", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // The stored user name becomes the author of the locally added entry. It is an
                    // empty string if none was saved.
                    String temp = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");

                    pb.setVisibility(View.GONE);
                    if (jsonObject.getString("status").equals("success")) {
                        // Each queued attachment is posted separately, and each call reopens the
                        // upload dialog. The remark text is left in place so that postImage can
                        // use it for the new discussion entry.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                postImage(list.get(i).getImgbyte(), list.get(i).getTaskId(), list.get(i).getExtension(), list.get(i).getMimeType());
                            }
                        } else {

                            // The new entry shows the trimmed remark, the stored user name and the
                            // time label "Now" until the screen is reloaded from the server. The
                            // earlier entries come from the current adapter when one exists.
                            List<Discussion> disres = new ArrayList<>();
                            if (mAdapter != null) {
                                disres = mAdapter.getValues();
                            }
                            disres.add(new Discussion(
                                    "",
                                    task_id,
                                    "",
                                    task_remarks.getText().toString().trim(),
                                    temp,
                                    "Now"
                            ));

                            try {
                                // The reply's task_files array of objects with a file key replaces
                                // imagelist, so later downloads use the server's list.
                                // getJSONArray runs before the clear, so a missing key keeps the
                                // old imagelist, and the discussion is still refreshed afterwards.
                                JSONArray array = jsonObject.getJSONArray("task_files");
                                if (imagelist.size() > 0) {
                                    imagelist.clear();
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    imagelist.add(object.getString("file"));
                                    index_img = 0;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mAdapter = new MyTaskdescriptionAdapter(disres, UpdateAssignedTaskActivity.this);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                            // Cleared only on success, so after a failed post the text is still
                            // there for another try.
                            task_remarks.setText("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences spref = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = spref.getString("employee_map_id", "");
                String user_name = spref.getString("user_name", "");
                params.put("emp_id", emp_id);
                params.put("task_id", task_id);
                params.put("description", task_remarks.getText().toString().trim());
                params.put("user_name", user_name);
                Log.i("gbvbnbgb",params.toString());
                return params;
            }
        };

        // Same timeout and single retry as the details fetch.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The edit button is visible only when a Tasks object of list type created_task came
            // in the intent, so full_object is present here. This screen closes after handing the
            // task to the editor.
            case R.id.edit_task:
                Tasks full_data = (Tasks) getIntent().getSerializableExtra("full_object");
                Intent intent = new Intent(UpdateAssignedTaskActivity.this, ActivityEventAdd.class);
                intent.putExtra("id", full_data.getTask_id());
                intent.putExtra("full_object", full_data);
                startActivity(intent);
                finish();
                break;
            case R.id.update_comment:
                // Only an exactly empty field is refused. Spaces pass this check and are then sent
                // trimmed, as an empty description.
                if (task_remarks.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter comment", Toast.LENGTH_LONG).show();
                } else {
                    resetData();
                }
                break;

        }
    }
    /**
     * Posts the new percentage as a string such as "75". The reply is only logged, so the bar
     * keeps its position whatever the server answers, and a network failure only shows a toast.
     */
    private void updateProgress(final String progess) {

        String URL_1 = Global.update_persentage;
        StringRequest sr1 = new StringRequest(Request.Method.POST, URL_1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("finarfdl_jsonx1", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences spref = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = spref.getString("employee_map_id", "");
                String user_name = spref.getString("user_name", "");
                params.put("emp_id", emp_id);
                params.put("task_id", task_id);
                params.put("percentage", progess);
                return params;
            }
        };

        sr1.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr1);

    }
    /**
     * Asks for confirmation before calling finish_task, and touching outside the dialog does not
     * close it. Cancelling leaves the bar at 100, a value updateProgress has already sent.
     */
    private void finish_task_ask () {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView head = (TextView) dialog.findViewById(R.id.header_text);
        head.setText("Finish.");
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        msg.setText("Do you want to finish this task");
        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_task();
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * Marks the task finished on the server, sending only the employee and task ids. The reply is
     * logged, and nothing on screen changes.
     */
    private void finish_task() {

        String URL_1 = Global.task_finish;
        StringRequest sr1 = new StringRequest(Request.Method.POST, URL_1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("finarfdl_jsonx1", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences spref = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id = spref.getString("employee_map_id", "");
                String user_name = spref.getString("user_name", "");
                params.put("emp_id", emp_id);
                params.put("task_id", task_id);
                return params;
            }
        };

        sr1.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr1);
    }
    /**
     * Shows the upload dialog sized to the number of queued attachments and starts it at 1. A
     * background thread then wakes every 10 seconds and posts an increment to the main thread
     * until progress reaches max. The real progress is set by postImage as replies arrive.
     */
    public void launchBarDialog() {

        final int num = list.size();
        Log.i("nummm", String.valueOf(num));

        mProgressDialog.setMessage("Attached File....");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(num);

        mProgressDialog.show();
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgress(1);

        new Thread(new Runnable() {
            public void run() {

                try {
                    // The loop reads the dialog's progress from this thread and ends once it
                    // reaches max. Any exception, an interrupt included, simply ends the thread.
                    while (mProgressDialog.getProgress() < mProgressDialog.getMax()) {
                        Thread.sleep(10000);
                        updateBarHandler.post(new Runnable() {
                            public void run() {

                                mProgressDialog.incrementProgressBy(num / 100);
                            }
                        });

                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }
    /**
     * Uploads one attachment as a multipart POST, with task_id as a form field and the bytes in
     * the file part. Replies are counted in index, and only when every queued attachment has
     * returned success does it close the dialog, clear the queue, add the comment to the
     * discussion and reload imagelist.
     */
    private void postImage(final byte[] img_byte, final String id, final String ext, final String type) {

        // Every call reopens the shared dialog and starts another ticker thread, so N attachments
        // start N tickers over the same dialog.
        launchBarDialog();
        // The part's file name is the task id plus the extension, so task 42 with ".pdf" gives
        // "42.pdf". The id is the task id stamped on the model when it was queued.
        String fileName = id + ext;
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                        Global.image_comment,

                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                String resultResponse = new String(response.data);
                                pb.setVisibility(View.GONE);
                                Log.i("hhhhhh", resultResponse);
                                try {

                                    JSONObject jsonObject = new JSONObject(resultResponse);

                                    // A status other than success leaves index unchanged, so that
                                    // upload does not count toward finishing the batch.
                                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {


                                        index = index + 1;
                                        mProgressDialog.setProgress(index);
                                        // With three queued attachments, the third success makes
                                        // index 3 == list.size(), and the batch finish below runs
                                        // once.
                                        if(list.size() == index){
                                            mProgressDialog.dismiss();
                                            Toast.makeText(UpdateAssignedTaskActivity.this, "Attachment succesfully", Toast.LENGTH_SHORT).show();

                                            // Clearing the queue and resetting index here readies
                                            // both for the next comment.
                                            if (list.size() > 0) {
                                                list.clear();
                                                index = 0;
                                                recyclerview1.setVisibility(View.GONE);
                                            }


                                            String temp = getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
                                            List<Discussion> disres = new ArrayList<>();
                                            if (mAdapter != null) {
                                                disres = mAdapter.getValues();
                                            }
                                            disres.add(new Discussion(
                                                    "",
                                                    task_id,
                                                    "",
                                                    task_remarks.getText().toString().trim(),
                                                    temp,
                                                    "Now"
                                            ));

                                            try {
                                                // The refreshed file list is read from task_file. A
                                                // missing key is printed, and imagelist is kept as
                                                // it was.
                                                JSONArray array = jsonObject.getJSONArray("task_file");
                                                if (imagelist.size() > 0) {
                                                    imagelist.clear();
                                                }
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject object = array.getJSONObject(i);
                                                    imagelist.add(object.getString("file"));
                                                    index_img = 0;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            mAdapter = new MyTaskdescriptionAdapter(disres, UpdateAssignedTaskActivity.this);
                                            recyclerView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();

                                            task_remarks.setText("");

                                        }




                                    }

                                } catch (JSONException e) {
                                    // A reply that is not JSON closes the dialog but leaves the
                                    // queue and index as they were.
                                    mProgressDialog.dismiss();
                                    e.getMessage();
                                    e.printStackTrace();
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Turns the failure into a message. With no HTTP response, the
                                // error class selects a timeout or connection text. With a
                                // response, the JSON body's message is combined with a hint for
                                // 400, 401, 404 or 500, so a 400 with message "X" gives "X Check
                                // your inputs". The result is only logged, not shown.
                                String errorMsg = "Unknown error";
                                NetworkResponse response = error.networkResponse;
                                if (response == null) {
                                    if (error.getClass().equals(TimeoutError.class)) {
                                        errorMsg = "Request timeout";
                                    } else if (error.getClass().equals(NoConnectionError.class)) {
                                        errorMsg = "Failed to connect server";
                                    }
                                } else {
                                    // If the error body is not JSON with status and message keys,
                                    // the parse throws before the status code is checked, so the
                                    // message stays "Unknown error".
                                    String result = new String(response.data);
                                    try {
                                        JSONObject messageObject = new JSONObject(result);
                                        String error_status = messageObject.getString("status");
                                        String message = messageObject.getString("message");
                                        Log.e("Error Status", error_status);
                                        Log.e("Error Message", message);

                                        if (response.statusCode == 404) {
                                            errorMsg = "Resource not found";
                                        } else if (response.statusCode == 401) {
                                            errorMsg = message + " Please login again";
                                        } else if (response.statusCode == 400) {
                                            errorMsg = message + " Check your inputs";
                                        } else if (response.statusCode == 500) {
                                            errorMsg = message + " Something is getting wrong";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.i("Error", errorMsg);
                                // Any failure closes the dialog, while index and the queue keep
                                // their values.
                                mProgressDialog.dismiss();
                                error.printStackTrace();
                                error.getMessage();


                            }
                        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences spref = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String emp_id =  spref.getString("employee_map_id", "");
                Map<String, String> params = new HashMap<>();

                // Only task_id goes as a form field beside the file part.
                params.put("task_id",task_id);

                return params;
            }

            // The uploaded file is named after the task id plus its extension
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // type is the model's mime type, e.g. image/jpeg for pictures from the picker.
                params.put("file", new DataPart(fileName, img_byte, type));


                Log.i("image", "getByteData:" + params);
                return params;

            }
        };


        // Each upload attempt may wait 5,000,000 ms for the socket, with Volley's default retry
        // count and backoff multiplier.
        volleyMultipartRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        5000000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

    }

    /**
     * Shows the download dialog sized to imagelist, starts every download through getlistimage,
     * then runs the same 10-second ticker as the upload dialog. The download threads set the real
     * progress and close the dialog when the last one finishes.
     */
    public void launchBarDialogImage() {
        final int num = imagelist.size();
        Log.i("nummm", String.valueOf(num));
        mProgressDialog1.setMessage("Attached Download....");
        mProgressDialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog1.setMax(num);

        mProgressDialog1.show();
        mProgressDialog1.setCanceledOnTouchOutside(false);
        getlistimage();
        mProgressDialog1.setProgress(1);


        new Thread(new Runnable() {
            public void run() {

                try {
                    while (mProgressDialog1.getProgress() < mProgressDialog1.getMax()) {
                        Thread.sleep(10000);
                        updateBarHandler.post(new Runnable() {
                            public void run() {
                            // If imagelist has been emptied in the meantime, the tick closes the
                            // dialog instead of advancing it.
                            if(imagelist.size() > 0 )
                                {
                                    mProgressDialog1.incrementProgressBy(( num / 1000) );
                                }else
                                {
                                    mProgressDialog1.dismiss();
                                }


                            }
                        });

                    }
                } catch (Exception e) {
                  e.getMessage();
                }
            }
        }).start();
    }
    /**
     * Gate for working with the task's existing files. From API 23 it asks at runtime for the
     * storage and internet permissions, and when all are granted and files exist it opens a
     * chooser over imagelist under request code 20. Below 23 permissions are granted at install,
     * so it starts downloading every file at once.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            Dexter.withActivity(this)

                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // If any permission is refused, nothing is shown and nothing opens.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        if (imagelist.size() > 0) {


                            Intent intent = new Intent(UpdateAssignedTaskActivity.this, CustomSearchFile.class);
                            intent.putExtra("data_list", imagelist);
                            intent.putExtra("req_code", 20);
                            intent.putExtra("desc_text", "File");
                            startActivityForResult(intent, 20);


                        }else{
                            Toast.makeText(UpdateAssignedTaskActivity.this, "No File!", Toast.LENGTH_SHORT).show();
                        }

                    }


                    multiplePermissionsReport.isAnyPermissionPermanentlyDenied();

                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Goes straight on to the system prompt without first showing an explanation.
                    permissionToken.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError dexterError) {
                    Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();

                }
            })
                    .onSameThread()
                    .check();

        }else{
            if(imagelist.size() > 0)
            {
               launchBarDialogImage();
            }else{
                Toast.makeText(this, "No File!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Reads the whole file into memory and queues it as an attachment typed by what its path
     * contains, or else by its name's extension.
     */
    public void getbyte(String path,String PdfNameHolder) throws FileNotFoundException, IOException {


        // A path that does not exist throws FileNotFoundException here, before anything is queued,
        // and onActivityResult logs it.
        File myFile = new File(path);
        FileInputStream inputStream = new FileInputStream(myFile);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        try {
            // Reads in 1 KB chunks and prints each chunk's size. A read error is swallowed, which
            // keeps the bytes read so far, and the stream is closed in every case.
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
                System.out.println("read " + len + " bytes,");
            }
        } catch (IOException e) {

        } finally {
            inputStream.close();
        }

        byte[] logobyter = byteBuffer.toByteArray();
        Log.i("njnil","Byte"+logobyter.toString());
        // The tests look for the text anywhere in the path, so "notes.docx" matches ".doc" and is
        // queued with the extension ".doc".
        if(path.contains(".pdf")){
            ImageModel imageModel = new ImageModel();
            imageModel.setTaskId(task_id);
            imageModel.setBase64(path);
            imageModel.setType("pdf");
            imageModel.setFileName(PdfNameHolder);
            imageModel.setExtension(".pdf");
            imageModel.setImgbyte(logobyter);
            imageModel.setMimeType("document/pdf");
            list.add(imageModel);
            if (list.size() > 0) {
                recyclerview1.setVisibility(View.VISIBLE);
            }
            // As in setImage, a new adapter over the whole queue replaces the old one after each
            // file.
            imageAdapter = new ImageAdapter(list, this);
            recyclerview1.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }else if(path.contains(".doc")){
            ImageModel imageModel = new ImageModel();
            imageModel.setTaskId(task_id);
            imageModel.setBase64(path);
            imageModel.setType("doc");
            imageModel.setFileName(PdfNameHolder);
            imageModel.setExtension(".doc");
            imageModel.setImgbyte(logobyter);
            imageModel.setMimeType("document/doc");
            list.add(imageModel);
            if (list.size() > 0) {
                recyclerview1.setVisibility(View.VISIBLE);
            }
            imageAdapter = new ImageAdapter(list, this);
            recyclerview1.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();

        }else{
            if(path.contains(".pdf")){
                ImageModel imageModel = new ImageModel();
                imageModel.setTaskId(task_id);
                imageModel.setBase64(path);
                imageModel.setType("pdf");
                list.add(imageModel);
                imageModel.setExtension(".pdf");
                imageModel.setImgbyte(logobyter);
                imageModel.setMimeType("document/doc");
                imageModel.setFileName(PdfNameHolder);
                if (list.size() > 0) {
                    recyclerview1.setVisibility(View.VISIBLE);
                }
                imageAdapter = new ImageAdapter(list, this);
                recyclerview1.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
            }else if(path.contains(".doc")){
                ImageModel imageModel = new ImageModel();
                imageModel.setTaskId(task_id);
                imageModel.setBase64(path);
                imageModel.setType("doc");
                imageModel.setFileName(PdfNameHolder);
                list.add(imageModel);
                imageModel.setExtension(".doc");
                imageModel.setImgbyte(logobyter);
                imageModel.setMimeType("document/pdf");
                if (list.size() > 0) {
                    recyclerview1.setVisibility(View.VISIBLE);
                }
                imageAdapter = new ImageAdapter(list, this);
                recyclerview1.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();

            }else{
                // Any other document the picker offers (a spreadsheet, slides, text or an image)
                // is queued under the extension of its name, e.g. "budget.xls" as ".xls".
                String extension = PdfNameHolder.contains(".") ? PdfNameHolder.substring(PdfNameHolder.lastIndexOf(".")) : "";
                ImageModel imageModel = new ImageModel();
                imageModel.setTaskId(task_id);
                imageModel.setBase64(path);
                // A display name without a dot gives an empty type and extension and the mime type
                // "document/".
                imageModel.setType(extension.replace(".", ""));
                imageModel.setFileName(PdfNameHolder);
                list.add(imageModel);
                imageModel.setExtension(extension);
                imageModel.setImgbyte(logobyter);
                imageModel.setMimeType("document/" + extension.replace(".", ""));
                if (list.size() > 0) {
                    recyclerview1.setVisibility(View.VISIBLE);
                }
                imageAdapter = new ImageAdapter(list, this);
                recyclerview1.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
            }
            // Only in this last branch are the bytes written back to path, after the model is
            // queued. An IOException here reaches onActivityResult with the attachment already in
            // the queue.
            File file = new File(path);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(logobyter);
            fos.flush();
            fos.close();

        }

    }


}
