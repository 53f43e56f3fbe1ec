/*
 * Searches a comic site for a typed query and shows one page of results at a time. The query comes
 * from the launching intent's "check1" extra and can be edited. Search, the page spinner and the
 * Next and Back buttons all lead to loadtruyens with a URL built from pageurl, the spinner index
 * plus one, and the encoded query. Two fields are shared by all the handlers: title, the query,
 * and page, the zero-based spinner index. loadtruyens parses each story-item block with Jsoup into
 * TiengAnh entries, shows them through adaptercongviec, and opens doctruyen when one is tapped.
 */
package com.zallalio.mit.truyentranhonline1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class timkiem extends AppCompatActivity {
    /**
     * The query as last submitted. Each URL is built from it, so text typed into the box without
     * pressing Search does not change what Next, Back or the spinner load.
     */
    public String title="";
    /**
     * Zero-based spinner index, while the site's page number is index plus one. For example, index
     * 0 requests trang-1.html.
     */
    int page=0;
    Button btnback,btnnext,btnsearch;
    EditText textsearch;
    String div1, div2;
    Spinner myspiner;
    /**
     * Each request URL is this prefix, a page number, ".html?q=" and the URL-encoded query.
     */
    String pageurl="https://truyenqq.com/tim-kiem/trang-";
    Button btn_menu;
    ListView listView;
    ArrayList<TiengAnh> anhArrayList;
    RequestQueue requestQueue;
    adaptercongviec adaptercongviec;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timkiem);
        btnback=findViewById(R.id.back);
        btnnext=findViewById(R.id.next);
        btnsearch=findViewById(R.id.btnsearch);
        textsearch=findViewById(R.id.txtsearch);
        myspiner=findViewById(R.id.spinner);
        btn_menu=findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle b=getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null when it has none
        // and the getString call would then fail.
        title=b.getString("check1");
        textsearch.setText(title);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = textsearch.getText().toString();
                // Search starts again from the first page. Selecting it loads it; when it is
                // already selected, Search loads it itself.
                if(page==0) loadtruyens(pageurl + String.valueOf(page+1)+".html?q="+Uri.encode(title));
                else myspiner.setSelection(0);
            }
        });
        // page numbers 1..200 for the spinner
        final ArrayList<String> arrayList=new ArrayList<>();
        for(int i=1;i<201;i++){

            arrayList.add(String.valueOf(i));
        }

        ArrayAdapter<String> adapterspiner=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrayList);
        adapterspiner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myspiner.setAdapter(adapterspiner);
        myspiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // For example, i=2 with title "one piece" requests trang-3.html?q=one%20piece,
                // because Uri.encode turns the space into %20.
                loadtruyens(pageurl + String.valueOf(i+1)+".html?q="+Uri.encode(title));
                page=i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at index 199, the last of the 200 entries. setSelection then fires
                // onItemSelected, which loads the page.
                if(page<arrayList.size()-1){
                page=page+1;
             myspiner.setSelection(page);}
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at index 0. As with Next, the load itself happens in onItemSelected.
                if(page>0){
                    page=page-1;
                    myspiner.setSelection(page);}
            }
        });
        listView=findViewById(R.id.listview);
        anhArrayList=new ArrayList<>();
        // The queue is created before onCreate returns, so it exists when the spinner's first
        // selection callback, which comes after layout, calls loadtruyens.
        requestQueue=Volley.newRequestQueue(this);

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Fetches a page and, for each div.info block, copies the text of its first h2 into div1 and
     * its first h3 into div2. Later blocks overwrite earlier ones, so the fields end up holding
     * the values from the last block that had those tags. Failed requests are ignored.
     */
    public void loadtag(String url) {
        StringRequest stringRequest=new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Document document = Jsoup.parse(response);
                if (document != null) {
                    Elements elements = document.select("div.info");


                    for (Element rs : elements) {
                        Element  e_div1 = rs.getElementsByTag("h2").first();
                        Element  e_div2 = rs.getElementsByTag("h3").first();
                        if (e_div1 != null) {
                            div1 = e_div1.text();
                        }

                        if (e_div2 != null)
                            div2 = e_div2.text();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches one result page and replaces the list's contents with the stories found there. A
     * failed request is ignored, so the previous results stay on screen.
     */
    private void loadtruyens(String urls) {
        StringRequest stringRequest=new StringRequest(Request.Method.GET, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Document document= Jsoup.parse(response);
                if(document!= null){
                    Elements elements=document.select("div.story-item");
                    // Clearing first makes each page replace the earlier results rather than add
                    // to them.
                    anhArrayList.clear();
                    Elements img=null;
                    String status="";
                    Elements episode=null;
                    Element chapter=null;
                    String name="";
                    String url="";
                    String link="";
                    for (Element rs: elements){
                        // Resets the fields for each item, so an element missing from one story
                        // leaves an empty string rather than the previous story's value.
                        status=name=url=link="";
                         episode=rs.getElementsByClass("episode-book");

                         // When a story has no episode-book element, chapter is null and status
                         // stays empty.
                         chapter=episode.first();

                        img=rs.getElementsByTag("img");

                        Element image=img.first();

                        // The episode variable is reused for the anchors. The episode-book element
                        // is already held in chapter.
                        episode=rs.getElementsByTag("a");
                        Element anchor=episode.first();
                        // For example, text "Chương 5" gives "Chương 5 :Đang cập nhật.", and empty
                        // text marks the story finished.
                        if(chapter!=null) {
                            if(!chapter.text().isEmpty()){
                                status = chapter.text() + " :Đang cập nhật.";
                            }else{
                                status = "Truyện đã hoàn thành";
                            }

                        }
                        if(image!=null){
                            // The image supplies both the cover address (src) and the story name
                            // (alt).
                            url=image.attr("src");
                            name=image.attr("alt");
                        }
                        if(anchor!=null) {
                            link = anchor.attr("href");
                        }
                        // Every story-item adds an entry, even when none of its elements were
                        // found and all four values are empty.
                        anhArrayList.add(new TiengAnh(name,url,link,status));
                    }
                    // A new adapter and click listener are set on each response, so they always
                    // point at the newly filled list.
                    adaptercongviec=new adaptercongviec(anhArrayList,timkiem.this);
                    listView.setAdapter(adaptercongviec);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(timkiem.this, doctruyen.class);
                            Bundle bundle = new Bundle();
                            // The item's url and tentruyen fields are passed to doctruyen as the
                            // "check" and "name" extras.
                            bundle.putString("check", anhArrayList.get(position).url);
                            bundle.putString("name", anhArrayList.get(position).tentruyen);
                            intent.putExtras(bundle);
                            // Finishing this activity first means that going back from doctruyen
                            // does not return to these results.
                            finish();
                            startActivity(intent);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Requests may overlap, for example after quick Next taps, and the results shown are those
        // of whichever response arrives last.
        requestQueue.add(stringRequest);

    }

}
