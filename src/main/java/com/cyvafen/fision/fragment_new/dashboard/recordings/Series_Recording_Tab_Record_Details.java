/*
 * Shows the details of one series recording and lets the user stop, erase or cancel it, or tune a
 * device to its channel. onCreateView reads the selected recording JSON and two mode integers from
 * the "ComonData" preferences and builds the views; onActivityCreated then starts the poster
 * download and the program-info request. The program-info result fills the title, season and time
 * slot. The channel label then comes either from a helper or from a channel-map request, after
 * which the tabs are set up and the content panel is shown. The action button's dialog runs one of
 * three requests chosen by prgmTypeSeriesRecord, and onpostmethod applies the outcome, which
 * onStart applies again after a pause.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Series_Recording_Tab_Record_Details extends BaseFragment
{
	/**
	 * Both identifiers hold the fully qualified class name.
	 */
	public static final String IDENTIFIER = Series_Recording_Tab_Record_Details.class.getName();
	public static final String IDENTIFIER_TAG = Series_Recording_Tab_Record_Details.class.getName();

	/**
	 * Each request is kept in its own field because an AsyncTask instance can be executed only
	 * once; the result handlers store a fresh instance after a failure so the dialog can run it
	 * again, and onDestroy uses these fields to cancel running work.
	 */
	private Delete_record deleteRecord;
	private GetProgrmInfo getProgrmInfo;
	private GetChannelInfo getChannelInfo;
	private Stop_record stopRecord;
	private Cancel_record cancelRecord;
	private GetPosterArt getPosterArt;

	private ImageView recImg, recHd, imgStop;
	private TextView recordTitle, recordSeasonNum, recordTimeleft, recordTimeslot, recordHdNum, record, txtStop, txtException;
	private RelativeLayout relException, relRecord;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	CustomPagerAdapter adapter;
	private ProgressBar pastRecLoading;
    private common_class cc;

	private Context context;

	/**
	 * jsonObjectRRG is the recording entry read from preferences and supplies Id, StationExtId,
	 * ProgramExtId and the scheduled UTC times; jsonObjectPI is the program-info response and
	 * feeds the tabs and the dialog text.
	 */
	private JSONObject jsonObjectRRG;
	private JSONObject jsonObjectPI;
	private SharedPreferences prefs = null;
	/**
	 * recId is copied from the recording's Id in Populate_RRGInfo and names the resource the stop,
	 * erase and cancel requests act on, so it stays null until program info has loaded.
	 */
	private String recId;
	/**
	 * responseCode is shared by the poster, stop and cancel tasks, each writing its own status;
	 * prgmType defaults to -1 when the preference is absent.
	 */
	private int responseCode, prgmType;
	/**
	 * Mode value: 0 offers stopping the recording, 1 offers erasing it, and any other value,
	 * including the default -1, offers cancelling the scheduled entry.
	 */
	private int prgmTypeSeriesRecord;
	private String SeasonNum = "", EpisodeNum = "";
	/**
	 * Holds the HTTP status of the channel tune request only.
	 */
	private int response_code;
	/**
	 * The delayed post-delete navigation is kept in these fields so onDestroy can remove it before
	 * it runs.
	 */
	private Handler handler;
	private Runnable myRunnable;
	/**
	 * Set in onPause and cleared in onStart, where the last onPostStatus is applied again.
	 */
	private boolean isappBackground = false;
	private String onPostStatus;
	private DashBoardInnerActivity mParentActivity;

	/**
	 * Empty public constructor so the framework can recreate the fragment.
	 */
	public Series_Recording_Tab_Record_Details()
	{

	}

	@Override
	public void onResume() {
		super.onResume();
		// The title depends on prgmType: 1 shows the recorded label, any other value the
		// capitalised recording label; the action bar's own title is blanked while the text goes
		// to the parent activity's toolbar.
		AppCompatActivity activity = (AppCompatActivity) context;
		assert activity != null;
		ActionBar action_bar = activity.getSupportActionBar();
		if(prgmType ==1)
		{
			if (action_bar != null)
			{
				if(mParentActivity!=null)
					mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.recorded));
				action_bar.setTitle("");
			}
		}else
		{
			if (action_bar != null)
			{
				if(mParentActivity!=null)
					mParentActivity.SetToolbarTitle(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)));
				action_bar.setTitle("");
			}

		}
	}

	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Preferences are read here as well as in onCreateView; onCreateView runs first, so
		// jsonObjectRRG is already parsed when the checks below use it.
		prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
		prgmType = prefs.getInt("prgm_type", -1);
		prgmTypeSeriesRecord = prefs.getInt("prgm_type_series_record", -1);

		// Fresh task instances are created for this view lifecycle because each AsyncTask can run
		// only once.
		deleteRecord = new Delete_record();
		getProgrmInfo = new GetProgrmInfo();
		getChannelInfo = new GetChannelInfo();
		stopRecord = new Stop_record();
		cancelRecord = new Cancel_record();
		getPosterArt = new GetPosterArt();

		// The poster request splits both ProgramExtId and StationExtId, so it starts only when
		// both keys exist and are not JSON null.
		if(jsonObjectRRG != null && jsonObjectRRG.has("ProgramExtId") && jsonObjectRRG.has("StationExtId"))
		{
			if(!jsonObjectRRG.isNull("ProgramExtId") && !jsonObjectRRG.isNull("StationExtId")) {
                getPosterArt.execute();
            }
		}
		// Program info starts the chain that ends in the tab setup; if the recording JSON failed
		// to parse, the request throws, returns null and the no-data panel is shown.
		getProgrmInfo.execute();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A host that is not a DashBoardInnerActivity makes the cast throw; the exception is
		// printed and mParentActivity stays null, which onResume checks.
		context = getActivity();
		try {
			mParentActivity =(DashBoardInnerActivity)getActivity();
		}catch (Exception e){
			e.printStackTrace();
		}

		cc = new common_class(context);
		prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
		prgmType = prefs.getInt("prgm_type", -1);
		prgmTypeSeriesRecord = prefs.getInt("prgm_type_series_record", -1);
		try
		{
			// A missing key yields an empty string, which JSONObject rejects; the exception is
			// printed and jsonObjectRRG keeps its previous value, null on first creation.
			jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		View view = inflater.inflate(R.layout.series_recording_tab_record_details, container, false);
		pastRecLoading = view.findViewById(R.id.loadingProgressbar);

		initViews(view);
		return view;
	}

	private void initViews(View view)
	{
		recImg = view.findViewById(R.id.rec_img);
		recHd = view.findViewById(R.id.rec_hd);
		recordSeasonNum = view.findViewById(R.id.record_season_num);
		recordTimeslot = view.findViewById(R.id.record_timeslot);
		recordHdNum = view.findViewById(R.id.record_hd_num);

		recordTitle = view.findViewById(R.id.record_title);
		relException = view.findViewById(R.id.Rel_exception);
		txtException = view.findViewById(R.id.Txt_exception);

		tabLayout = view.findViewById(R.id.tabs);
		viewPager = view.findViewById(R.id.viewpager);
		FrameLayout frameContainer = view.findViewById(R.id.frame_container);
		recordTimeleft =  view.findViewById(R.id.record_timeleft);
		record =  view.findViewById(R.id.record);
		txtStop = view.findViewById(R.id.txt_stop);
		imgStop = view.findViewById(R.id.img_stop);
		relException = view.findViewById(R.id.Rel_exception);
		relRecord = view.findViewById(R.id.Rel_record);
		RelativeLayout rel_watch = view.findViewById(R.id.rel_watch);

		// The prgmType check and the chain below set the same views, and the chain always runs
		// after it, so prgmTypeSeriesRecord decides the final state: 0 shows time-left and the
		// watch row with a stop button, 1 an erase button, anything else the don't-record label.
		if(prgmType ==1)
		{
			recordTimeleft.setVisibility(View.INVISIBLE);
			record.setVisibility(View.INVISIBLE);
			txtStop.setText(getResources().getString(R.string.erase)+" Recording");
			imgStop.setImageResource(R.drawable.button_erase_recordings);
			rel_watch.setVisibility(View.GONE);

		}if(prgmTypeSeriesRecord ==0)
		{
			recordTimeleft.setVisibility(View.VISIBLE);
			record.setVisibility(View.VISIBLE);
			txtStop.setText(getResources().getString(R.string.stop)+" Recording");
			imgStop.setImageResource(R.drawable.button_stop_recording);
			rel_watch.setVisibility(View.VISIBLE);

		}else if (prgmTypeSeriesRecord ==1)
		{
			recordTimeleft.setVisibility(View.INVISIBLE);
			record.setVisibility(View.INVISIBLE);
			txtStop.setText(getResources().getString(R.string.erase)+" Recording");
			imgStop.setImageResource(R.drawable.button_erase_recordings);
			rel_watch.setVisibility(View.GONE);

		}else
		{
			recordTimeleft.setVisibility(View.INVISIBLE);
			record.setVisibility(View.INVISIBLE);
			txtStop.setText(getResources().getString(R.string.Dont_Record));
			imgStop.setImageResource(R.drawable.button_stop_recording);
			rel_watch.setVisibility(View.GONE);

		}
		// The action button always goes through a confirmation dialog, which picks the request
		// from the same mode value.
		imgStop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				showalert();
			}
		});

		rel_watch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tuning needs a channel number parsed from the channel label, so the click does
				// nothing until that label is filled; the task's onPostExecute hides the progress
				// dialog again.
				if(hotwireUtil.isnotempty(getChannelNameSplit()))
				{
					new SendPostReqAsyncTask().execute();
            		showProgressDialog(true);
				}
			}
		});
	}

	/**
	 * Called when the channel step finishes, whether or not the label was found. Adds two tabs,
	 * links them to the pager and sets the left-selected backgrounds; each later selection
	 * refreshes the backgrounds and swaps the child fragment, and the closing call shows the
	 * summary without waiting for a selection.
	 */
	private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout)
	{
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.summary)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.castcrew)));
		tabLayout.setupWithViewPager(viewPager);

		hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabLayout);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				hotwireUtil.setTabBgDynamically(tabLayout);
				setCurrentTabFragment(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{

			}
		});
		setCurrentTabFragment(0);
	}
	/**
	 * Positions other than 0 and 1 are ignored; both cases lead to the same replacement call.
	 */
	private void setCurrentTabFragment(int tabPosition)
	{
		switch (tabPosition)
		{
			case 0:
			{
				replaceFragment(tabPosition);
				break;
			}
			case 1:
			{
				replaceFragment(tabPosition);
				break;
			}
		}
	}

	/**
	 * Position 0 builds the summary fragment and any other position the cast/crew one, each given
	 * the program-info JSON as the json_obj_PI string. If jsonObjectPI is still null, toString
	 * throws, the exception is printed and the fragment is shown without arguments. The result
	 * replaces the content of framecastsummary in the child fragment manager.
	 */
	private void replaceFragment(int tabPosition)
	{
		Fragment fragment;
		if (tabPosition == 0)
		{
			fragment = new Single_Episode_Summary_Tab();

			try
			{
				Bundle bundle = new Bundle();
				bundle.putString("json_obj_PI", jsonObjectPI.toString());
				fragment.setArguments(bundle);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			fragment = new Single_Episode_CastCrew_Tab();

			try
			{
				Bundle bundle = new Bundle();
				bundle.putString("json_obj_PI", jsonObjectPI.toString());
				fragment.setArguments(bundle);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.framecastsummary, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.commit();
	}

	/**
	 * Parses the program-info response and fills the header. Populate_RRGInfo runs first, so recId
	 * and the time slot are already set if a later getString throws partway.
	 */
	private void PopulateProgrminfo(String get_RESULT)
	{
		try {
			jsonObjectPI = new JSONObject(get_RESULT);
			if (jsonObjectPI != null) {

				Populate_RRGInfo();

				recordTitle.setText(jsonObjectPI.getString("Title"));
				// optBoolean yields false when IsHD is absent, so the HD badge is hidden in that
				// case too.
				if (!jsonObjectPI.optBoolean("IsHD")) {
					recHd.setVisibility(View.GONE);
				}
				// Season and episode are shown only together: SeasonNumber 2 and EpisodeNumber 5
				// give the season label with 2, a colon, and the episode label with 5; if either
				// is null or missing the row is hidden.
				if (!jsonObjectPI.isNull("SeasonNumber"))
					SeasonNum = context.getResources().getString(R.string.season) + " " + jsonObjectPI.getString("SeasonNumber");
				if (!jsonObjectPI.isNull("EpisodeNumber"))
					EpisodeNum = context.getResources().getString(R.string.episode) + " " + jsonObjectPI.getString("EpisodeNumber");
				recordSeasonNum.setText("");
				if (SeasonNum.length() > 0 && EpisodeNum.length() > 0)
					recordSeasonNum.setText(SeasonNum + " : " + EpisodeNum);
				if (recordSeasonNum.getText().length() > 0)
					recordSeasonNum.setVisibility(View.VISIBLE);
				else
					recordSeasonNum.setVisibility(View.GONE);

				// The program's own IsCurrentlyRecording overrides the time-left visibility set by
				// initViews; a missing key hides it.
				if (jsonObjectPI.has("IsCurrentlyRecording"))
				{
					if (!jsonObjectPI.getBoolean("IsCurrentlyRecording")) {
						recordTimeleft.setVisibility(View.INVISIBLE);
						record.setVisibility(View.INVISIBLE);
					} else {
						recordTimeleft.setVisibility(View.VISIBLE);
						record.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					recordTimeleft.setVisibility(View.INVISIBLE);
					record.setVisibility(View.INVISIBLE);
				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fetches program info for the recording's Id from the Recorded endpoint and returns the body
	 * with a newline after each line, or null on any failure.
	 */
	private class GetProgrmInfo extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// A null jsonObjectRRG or missing Id throws here and makes the task return null.
				URL url = new URL(cc.getIpaddr() + "Recorded/" + jsonObjectRRG.get("Id"));

                hotwireUtil.logs("get recorded program info from (recorded tab)series api", String.valueOf(url));
				HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
				urlConnection = hotwireUtil.contentType(urlConnection);
				BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line).append('\n');
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String get_RESULT)
		{
			super.onPostExecute(get_RESULT);
			try
			{
				// A body continues to the channel step; null shows the no-data panel and stops the
				// loading spinner.
				if(get_RESULT != null)
				{
                    hotwireUtil.logs("get recorded program info from (recorded tab)series api result", get_RESULT);
					PopulateProgrminfo(get_RESULT);
					getchannelname();
				}
				else
				{
					txtException.setText(getResources().getString(R.string.nodata));
					relException.setVisibility(View.VISIBLE);
					pastRecLoading.setVisibility(View.GONE);
				}

			} catch (Exception e)
			{
				e.printStackTrace();
				txtException.setText(getResources().getString(R.string.nodata));
				relException.setVisibility(View.VISIBLE);
				pastRecLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Takes the first entry of the Items array and writes its ChannelNumber and CallSign separated
	 * by two spaces, e.g. 7 and KXYZ give "7  KXYZ", which getChannelNameSplit later cuts at the
	 * first space. An empty array or missing key throws and is only printed, leaving the label
	 * empty.
	 */
	private void PopulateChannelinfo(String get_RESULT)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(get_RESULT);
			JSONArray jsonArray = jsonObject.getJSONArray("Items");
			jsonObject = jsonArray.getJSONObject(0);
			if (jsonObject != null)
			{
				int channel_num = jsonObject.getInt("ChannelNumber");
				recordHdNum.setText(channel_num + "  " + jsonObject.getString("CallSign"));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the channel-map entry using the third '/'-separated segment of the recording's
	 * StationExtId; a value with fewer than three segments throws and the task returns null.
	 */
	private class GetChannelInfo extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String[] array = jsonObjectRRG.get("StationExtId").toString().split("/");
				URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(StationExtId%20eq%20'Station/Tribune%20Media%20Services/" + array[2] + "')");

                hotwireUtil.logs("get cahnnel info recorded program from (recorded tab)series api", String.valueOf(url));
				HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
				BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line).append('\n');
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String get_RESULT)
		{
			super.onPostExecute(get_RESULT);
			try
			{
                // The tabs are set up in both branches, so a failed lookup still leaves the
                // summary reachable, only with an empty channel label.
                hotwireUtil.logs("get cahnnel info recorded program from (recorded tab)series api result", get_RESULT);
				PopulateChannelinfo(get_RESULT);
				setupViewPager(viewPager, tabLayout);
				pastRecLoading.setVisibility(View.GONE);
				relRecord.setVisibility(View.VISIBLE);
			} catch (Exception e)
			{
				e.printStackTrace();
				setupViewPager(viewPager, tabLayout);
				relException.setVisibility(View.VISIBLE);
				pastRecLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets recId and the time slot from the recording JSON. Time left is computed only while
	 * IsCurrentlyRecording is true, by parsing the local end time and the current clock both as
	 * HH:mm on the same day: an end of 21:30 at 20:45 gives 45 minutes and the text 00:45 plus the
	 * minutes-left label, while an end of 00:15 at 23:50 counts as passed and clears the text.
	 */
	private void Populate_RRGInfo()
	{
		try
		{
			recId = jsonObjectRRG.getString("Id");
			if (jsonObjectRRG.getBoolean("IsCurrentlyRecording"))
			{
				String local_time = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.
						getString("ScheduledEndUtc"));
				String[] parts = local_time.split("T");

				SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm", Locale.US);
				String currentDateandTime = sdf4.format(new Date());

				DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
				Date date1 = formatter.parse(parts[1].substring(0,5));
				Date date2 = formatter.parse(currentDateandTime);
				long difference = date1.getTime() - date2.getTime();

				if(date2.getTime() > date1.getTime())
				{
					recordTimeleft.setText("");
				}else
				{
					// Hours come from the whole difference and minutes are the remainder after
					// those hours, so 95 minutes formats as 01:35.
					String diff =
							String.format("%02d:%02d",
									TimeUnit.MILLISECONDS.toHours(difference),
									TimeUnit.MILLISECONDS.toMinutes(difference) -
											TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference)));
					recordTimeleft.setText(diff +" "+ context.getResources().getString(R.string.minLeft));
				}
			}
			// Both times are converted to local time and split at 'T' into a yyyy-MM-dd date part
			// and a time part whose first five characters are HH:mm.
			String[] s1 = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("ScheduledStartUtc")).split("T");
			String[] s2 = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("ScheduledEndUtc")).split("T");

			String start_date = hotwireUtil.get_today_yes_tomor_fromdate(hotwireUtil.getdate_customformat11(s1[0],context),context);

			// When the helper gives no relative day name, the label is built here from the
			// weekday's first three letters, uppercased, plus the getdate_customformat_mmdd text;
			// the month is reduced by one because GregorianCalendar months count from 0.
			if(start_date == null)
			{
				String[] dateToday = s1[0].split("-");
				GregorianCalendar gregorianCalendar = new GregorianCalendar(Integer.valueOf(dateToday[0]),Integer.valueOf(dateToday[1])-1, Integer.valueOf(dateToday[2]));
				start_date =  new DateFormatSymbols().getWeekdays()[gregorianCalendar.get(Calendar.DAY_OF_WEEK)].substring(0,3);

				if(!TextUtils.isEmpty(start_date))
				{
					start_date = hotwireUtil.ToUppercase(start_date) + " " + hotwireUtil.getdate_customformat_mmdd(s1[0], context);
				}
			}

			// The slot reads the day label, then the start and end times each converted to 12-hour
			// format.
			recordTimeslot.setText(start_date + " " + hotwireUtil.convert24to12hrformat(s1[1].substring(0, 5), context) + " - " + hotwireUtil.convert24to12hrformat(s2[1].substring(0, 5), context));
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the poster using the third segments of ProgramExtId and StationExtId and decodes
	 * it into a Bitmap; any exception returns a null bitmap, and onPostExecute sets the image only
	 * when the stored status is 200.
	 */
	private class GetPosterArt extends AsyncTask<String, Void, Bitmap>
	{

		@Override
		protected Bitmap doInBackground(String... params)
		{
			Bitmap bitmap = null;
			try
			{
				String[] array = jsonObjectRRG.get("ProgramExtId").toString().split("/");
				String[] array1 = jsonObjectRRG.get("StationExtId").toString().split("/");
				URL url = new URL(cc.getIpaddr() + "image/" + array[2] + "/programPoster?stationId=" + array1[2]);

                hotwireUtil.logs("get poster art in recorded program(recorded tab)series api", String.valueOf(url));
				HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

				InputStream in = urlConnection.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				// The status is read after the stream is decoded, so a throw while connecting or
				// decoding skips this assignment.
				responseCode = urlConnection.getResponseCode();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap get_RESULT)
		{
			super.onPostExecute(get_RESULT);
			try
			{
				if (responseCode == 200)
					recImg.setImageBitmap(get_RESULT);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the recorded item at Recorded/<recId> with an HTTP DELETE carrying the MDSToken
	 * header, and returns the body, or null when the request throws.
	 */
	private class Delete_record extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try {
				URL url = new URL(cc.getIpaddr() + "Recorded/" + recId);

                hotwireUtil.logs("delete recorded program from (recorded tab)series api", String.valueOf(url));
				HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
				conn.setRequestMethod("DELETE");
				conn.setConnectTimeout(30000);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0");
				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("MDSToken", cc.getMDSToken());
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line).append('\n');
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		@Override
		protected void onPostExecute(String get_RESULT)
		{
			super.onPostExecute(get_RESULT);
			hotwireUtil.clickApiValue(true, context);
			try
			{
				// Only an empty body counts as success; after 1000 ms the runnable re-enables up
				// navigation and runs the DELETE outcome, which goes back. A null result from a
				// failed request throws here and ends in the catch, which shows the error panel.
				if(get_RESULT.equals(""))
				{
					handler = new Handler();
					myRunnable = new Runnable()
					{
						public void run()
						{
                            ((DashBoardInnerActivity)context).HomeUpNavigation(true);
							onpostmethod("DELETE");
						}
					};
					handler.postDelayed(myRunnable, 1000);
				}
				else
				{
					// A non-empty body restores the content with an error toast, and a fresh task
					// replaces the used one so the user can retry.
					hotwireUtil.showToast(context, context.getResources().getString(R.string.server_response_error_msg), Toast.LENGTH_SHORT);
					pastRecLoading.setVisibility(View.GONE);
					relRecord.setVisibility(View.VISIBLE);
					((DashBoardInnerActivity)context).HomeUpNavigation(true);
					deleteRecord = new Delete_record();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
				((DashBoardInnerActivity)context).HomeUpNavigation(true);
				relException.setVisibility(View.VISIBLE);
				pastRecLoading.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Applies a finished action again when the fragment becomes visible: DELETE is delayed by 1000
	 * ms like the original path, STOP and CANCEL run at once, and any other value does nothing. A
	 * null status throws on equals and is only printed.
	 */
	private void delAsynconPostGeniricMethod(final String status)
	{
		try
		{
			if(status.equals("DELETE"))
			{
				handler = new Handler();
				myRunnable = new Runnable()
				{
					public void run()
					{
                        ((DashBoardInnerActivity)context).HomeUpNavigation(true);
                        onpostmethod(status);
					}
				};
				handler.postDelayed(myRunnable, 1000);
			}

			else if(status.equals("STOP")||
					status.equals("CANCEL"))
				onpostmethod(status);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Applies the result of a finished request. The refresh broadcast is sent first, so the
	 * schedule list updates even if the view work below throws, and the status is stored for
	 * onStart. STOP switches the screen to erase mode and sets both mode values to 1, so the next
	 * confirmation erases instead of stopping; CANCEL only restores the content panel.
	 */
	private void onpostmethod(String status)
	{
		try
		{
			BroadCastManager.sendLocalBoardCast("REFRESH_RECORING_SCHEDULE_TAB");
			onPostStatus = status;
			switch (status)
			{
				case "DELETE":
				{
					if(getActivity() !=null)
						getActivity().onBackPressed();
					break;
				}
				case "STOP":
				{
					recordTimeleft.setVisibility(View.INVISIBLE);
					record.setVisibility(View.INVISIBLE);
					txtStop.setText(getResources().getString(R.string.erase)+" Recording");
					imgStop.setImageResource(R.drawable.button_erase_recordings);
					prgmType = 1;
					prgmTypeSeriesRecord = 1;
					relRecord.setVisibility(View.VISIBLE);
					pastRecLoading.setVisibility(View.GONE);
					break;
				}
				case "CANCEL":
				{
					relRecord.setVisibility(View.VISIBLE);
					pastRecLoading.setVisibility(View.GONE);
					break;
				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			if(isappBackground)
				onPostStatus = status;
		}
	}

	/**
	 * Stops the recording by sending a PUT of an XML Recorded element with IsCurrentlyRecording
	 * false to Recorded/<recId>. responseCode is reset to 0 first, so a request that throws is
	 * treated as a failure in onPostExecute.
	 */
	private class Stop_record extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String result = "";
			responseCode = 0;
			try
			{
				DefaultHttpClient client = new DefaultHttpClient();
				HttpPut post = new HttpPut( cc.getIpaddr() + "Recorded/" + recId);
				StringEntity se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
						"<Recorded \n" +
						"  IsCurrentlyRecording=\"false\">\n" +
						"</Recorded>", "UTF-8");
				se.setContentType("text/xml");
				post.setEntity(se);
				post.setHeader("Content-type", "application/xml");
				post.setHeader("MDSToken", cc.getMDSToken());
				HttpResponse response = FirebasePerfHttpClient.execute(client, post);

				InputStream in = response.getEntity().getContent();
				if (in != null)
				{
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = r.readLine()) != null)
					{
						result = result + line;
					}
					in.close();
				}
				responseCode = response.getStatusLine().getStatusCode();
                
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String get_RESULT)
		{
			super.onPostExecute(get_RESULT);
			// Up navigation is re-enabled before the result is checked, so it is restored on
			// success, failure and exception alike.
			hotwireUtil.clickApiValue(true, context);
            ((DashBoardInnerActivity)context).HomeUpNavigation(true);
			try
			{
                // Only status 200 applies the STOP outcome; otherwise an error toast appears and a
                // new task instance is stored for a retry.
                if (responseCode == 200)
				{
					onpostmethod("STOP");
				}
				else
				{
					hotwireUtil.showToast(context, context.getResources().getString(R.string.server_response_error_msg), Toast.LENGTH_SHORT);
					pastRecLoading.setVisibility(View.GONE);
					relRecord.setVisibility(View.VISIBLE);
					stopRecord = new Stop_record();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				relException.setVisibility(View.VISIBLE);
				pastRecLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Cancels the scheduled entry with an HTTP DELETE to Scheduled/<recId>; the status is reset to
	 * 0 at the start, so a throw before the response counts as a failure.
	 */
	private class Cancel_record extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				responseCode = 0;
				URL url = new URL(cc.getIpaddr() + "Scheduled/" + recId);
                hotwireUtil.logs("cancel scheduled program from (recorded tab)series api", String.valueOf(url));
				HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
				conn.setRequestMethod("DELETE");
				conn.setConnectTimeout(30000);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0");
				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("MDSToken", cc.getMDSToken());
                // The code is read before getInputStream, which throws on a non-2xx status.
                responseCode = conn.getResponseCode();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line).append('\n');
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		@Override
		protected void onPostExecute(String get_RESULT)
		{
			super.onPostExecute(get_RESULT);
			hotwireUtil.clickApiValue(true, context);
            ((DashBoardInnerActivity)context).HomeUpNavigation(true);
			try
			{
                // On 200 the shared status is reset and a fresh instance is stored before the
                // CANCEL outcome runs, so a later cancel can execute again.
                if (responseCode == 200)
				{
					responseCode = 0;
					cancelRecord = new Cancel_record();
					hotwireUtil.logs("cancel scheduled program from (recorded tab)series api result", get_RESULT);
					onpostmethod("CANCEL");
				}
				else
				{
					hotwireUtil.showToast(context, context.getResources().getString(R.string.server_response_error_msg), Toast.LENGTH_SHORT);
					pastRecLoading.setVisibility(View.GONE);
					relRecord.setVisibility(View.VISIBLE);
					cancelRecord = new Cancel_record();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				relException.setVisibility(View.VISIBLE);
				pastRecLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Uses the label from getchannelnameutil when it is non-empty, replacing ':' with a space,
	 * e.g. a value 7:KXYZ becomes 7 KXYZ, and finishes the screen at once; only an empty value
	 * starts the channel-map request, whose handler finishes the screen instead.
	 */
	private void getchannelname()
	{
		try
		{
			String station = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
			if(TextUtils.isEmpty(station))
			{
				getChannelInfo.execute();
			}
			else
			{
				recordHdNum.setText(station.replace(":", " "));
				setupViewPager(viewPager, tabLayout);
				pastRecLoading.setVisibility(View.GONE);
				relRecord.setVisibility(View.VISIBLE);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cancels each task still running so no result handler touches a destroyed view; the delayed
	 * delete navigation is removed whether or not the delete task is still running, because it may
	 * already be queued after the task finished.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (getChannelInfo != null)
		{
			if (getChannelInfo.getStatus() == AsyncTask.Status.RUNNING) {
				getChannelInfo.cancel(true);
			}
		}
		if (getProgrmInfo != null)
		{
			if (getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING) {
				getProgrmInfo.cancel(true);
			}
		}
		if (deleteRecord != null)
		{
			if (deleteRecord.getStatus() == AsyncTask.Status.RUNNING) {
				deleteRecord.cancel(true);
				if (handler != null)
					handler.removeCallbacks(myRunnable);
			}else
			{
				if (handler != null)
					handler.removeCallbacks(myRunnable);
			}

		}
		if (stopRecord != null)
		{
			if (stopRecord.getStatus() == AsyncTask.Status.RUNNING) {
				stopRecord.cancel(true);
			}
		}
		if (cancelRecord != null)
		{
			if (cancelRecord.getStatus() == AsyncTask.Status.RUNNING) {
				cancelRecord.cancel(true);
			}
		}
		if (getPosterArt != null)
		{
			if (getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {
				getPosterArt.cancel(true);
			}
		}


		// The broadcast flag is true only when the isScheduledRecordingCancelforcurrentTime
		// preference equals true, ignoring case, with "false" as the default.
		hotwireUtil.sendScheduledBroadcast(context,SharedPreferenceManager.get("isScheduledRecordingCancelforcurrentTime", "false").equalsIgnoreCase("true"), "SCHEDULE_RECORD_CANCEL_C_Not_update_Toolbar", true, false);
	}

	/**
	 * Pager adapter with a page count fixed by its constructor: page 0 is the summary and every
	 * other page the cast/crew fragment, each given the program-info JSON; titles follow the same
	 * two labels, and positions past 1 are titled as summary.
	 */
	private class CustomPagerAdapter extends FragmentStatePagerAdapter
	{
		int numFragments;
		private CustomPagerAdapter(FragmentManager fm,int numFragments)
		{
			super(fm);
			this.numFragments =numFragments;
		}

		@Override
		public Fragment getItem(int position)
		{
			switch (position)
			{
				case 0:
				{
					Single_Episode_Summary_Tab summary_tab = new Single_Episode_Summary_Tab();
					try
					{
						Bundle bundle = new Bundle();
						bundle.putString("json_obj_PI", jsonObjectPI.toString());
						summary_tab.setArguments(bundle);
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					return summary_tab;
				}
				default:
				{
					Single_Episode_CastCrew_Tab casnCrew_tab = new Single_Episode_CastCrew_Tab();
					try
					{
						Bundle bundle = new Bundle();
						bundle.putString("json_obj_PI", jsonObjectPI.toString());
						casnCrew_tab.setArguments(bundle);
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					return casnCrew_tab;
				}

			}
		}

		@Override
		public int getCount()
		{
			return numFragments;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			switch (position)
			{
				case 0:
					return getResources().getString(R.string.summary);
				case 1:
					return getResources().getString(R.string.castcrew);
				default:
					return getResources().getString(R.string.summary);
			}
		}
	}

	/**
	 * Builds the confirmation dialog from the same mode value as initViews: 0 asks to stop, 1 to
	 * erase, anything else to cancel the scheduled entry. The episode title is quoted after the
	 * series title only when it exists and is neither empty nor the literal text null; if
	 * jsonObjectPI is null the message step throws, is printed, and the dialog shows only its
	 * title.
	 */
	private void showalert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context);

		if(prgmTypeSeriesRecord ==0)
		{
			builder.setTitle(getResources().getString(R.string.Recording_type_stop)+" ?");
			try
			{
				// On Android's org.json, getString turns a JSON null into the text null, hence the
				// comparison with that literal.
				if(jsonObjectPI.has("EpisodeTitle") &&
						jsonObjectPI.getString("EpisodeTitle").length() > 0 &&
						jsonObjectPI.getString("EpisodeTitle") != null &&
						!jsonObjectPI.getString("EpisodeTitle").isEmpty() &&
						!jsonObjectPI.getString("EpisodeTitle").equals("null"))

					builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase())
							.concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()
									.concat(" " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title","") + "---" + "\"" +jsonObjectPI.optString("EpisodeTitle","")+"\"" + " "+getResources().getString(R.string.series).toLowerCase()+" ?")));
				else
					builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.stop).toLowerCase())
							.concat(" ").concat(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)).toLowerCase()
									.concat(" " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title","") + " " + getResources().getString(R.string.series).toLowerCase()+" ?")));
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(prgmTypeSeriesRecord ==1)
		{
			builder.setTitle(getResources().getString(R.string.eraserecord));
			try
			{
				if(jsonObjectPI.has("EpisodeTitle") &&
						jsonObjectPI.getString("EpisodeTitle").length() > 0 &&
						jsonObjectPI.getString("EpisodeTitle") != null &&
						!jsonObjectPI.getString("EpisodeTitle").isEmpty() &&
						!jsonObjectPI.getString("EpisodeTitle").equals("null"))

					builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase())
							+ " " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title","") + "---\"" +jsonObjectPI.optString("EpisodeTitle","")+"\""
							+ " " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
				else
					builder.setMessage(getResources().getString(R.string.areyousure).concat(" ").concat(getResources().getString(R.string.erase).toLowerCase())
							+ " " + getResources().getString(R.string.thisepisodeof) + " " + jsonObjectPI.optString("Title","") + " " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
			}catch (Exception e){
				e.printStackTrace();
			}

		}else
		{
			builder.setTitle(getResources().getString(R.string.Cancelrecord));
			try
			{
				if(jsonObjectPI.has("EpisodeTitle") &&
						jsonObjectPI.getString("EpisodeTitle").length() > 0 &&
						jsonObjectPI.getString("EpisodeTitle") != null &&
						!jsonObjectPI.getString("EpisodeTitle").isEmpty() &&
						!jsonObjectPI.getString("EpisodeTitle").equals("null"))

					builder.setMessage(getResources().getString(R.string.Cancelrecord_msg)+" "+ getResources().getString(R.string.thisepisodeof)
							+ "  "+ jsonObjectPI.optString("Title","") + "---\"" +jsonObjectPI.optString("EpisodeTitle","")+"\" "
							 + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
				else
					builder.setMessage(getResources().getString(R.string.Cancelrecord_msg)+" "+ getResources().getString(R.string.thisepisodeof)
							+ "  "+ jsonObjectPI.optString("Title","") + " " + getResources().getString(R.string.Recording_Series_type).toLowerCase() + "?");
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// The dialog can be closed only through its buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Each branch shows the spinner and disables up navigation before starting its
				// request; the task's onPostExecute re-enables navigation.
				if(prgmTypeSeriesRecord ==1)
				{
					pastRecLoading.setVisibility(View.VISIBLE);
					((DashBoardInnerActivity)context).HomeUpNavigation(false);
					deleteRecord.execute();

				}
				else if(prgmTypeSeriesRecord ==0)
				{
					pastRecLoading.setVisibility(View.VISIBLE);
					((DashBoardInnerActivity)context).HomeUpNavigation(false);
					stopRecord.execute();
				}else
				{
					pastRecLoading.setVisibility(View.VISIBLE);
					((DashBoardInnerActivity)context).HomeUpNavigation(false);
					cancelRecord.execute();
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
		// Button alignment is adjusted after show, once the dialog's buttons exist.
		hotwireUtil.alertBtnsCenterAlign(dialog,context);
	}

    @Override
    public void onPause()
    {
        super.onPause();
        isappBackground = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // After a pause, the last outcome stored by onpostmethod is applied again; if none was
        // stored, the call has no visible effect.
        if(isappBackground)
        {
            isappBackground = false;
            delAsynconPostGeniricMethod(onPostStatus);
        }
    }

	/**
	 * Detaching and reattaching the fragment destroys and rebuilds its view through onCreateView.
	 */
	public void updateFragment()
	{
		if(getFragmentManager() !=null)
			getFragmentManager().beginTransaction().detach(this).attach(this).commit();
	}

	/**
	 * Leaves this screen through a back press when a fragment manager is present, then asks the
	 * parent activity for series information with true.
	 */
	public void detachFragment()
	{

		if(getFragmentManager() !=null)
		{
			activity.onBackPressed();
		}
		if(getActivity() !=null)
			((DashBoardInnerActivity)getActivity()).getSeriesFragInfo(true);
	}

	/**
	 * Asks the remote-command endpoint to tune this device to the channel parsed from the label: a
	 * JSON POST to RemoteCommand/<deviceId>/channel_tune with the channel and bypassExit,
	 * authorised with a bearer token. Body lines are joined without separators and the status goes
	 * to response_code; a missing entity stream yields the text Did not work!.
	 */
	private class SendPostReqAsyncTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			StringBuilder result = new StringBuilder();
			try
			{
				DefaultHttpClient client = new DefaultHttpClient();
				String deviceId = new common_class(context).getDeviceid();
				HttpPost post = new HttpPost( new common_class(context).getIpaddr() + "RemoteCommand/" + deviceId + "/channel_tune");
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("channel", getChannelNameSplit());
				jsonObj.put("bypassExit", "true");
				String message = jsonObj.toString();

				hotwireUtil.logs("Remote command url", " " + post.toString().concat("  ").concat(message).concat("channel_tune"));

				post.setEntity(new StringEntity(message));
				post.setHeader("Accept", "application/json");
				post.setHeader("Content-type", "application/json");

				post.setHeader("Authorization", "Bearer " + cc.getRemoteControlToken());

				HttpResponse response = FirebasePerfHttpClient.execute(client, post);
				InputStream in = response.getEntity().getContent();

				if (in != null)
				{
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = r.readLine()) != null) {
						result.append(line);
					}
					in.close();
				}
				else
				{
					result = new StringBuilder("Did not work!");
				}
				response_code = response.getStatusLine().getStatusCode();

			}catch (Exception e)
			{
				e.printStackTrace();
			}
			return result.toString();
		}

		@Override
		protected void onPostExecute(String get_RESULT)
		{
			super.onPostExecute(get_RESULT);

			try
			{
                hotwireUtil.logs("Channel command res", " " + response_code);
				// Both branches reset response_code to 0, so the outcome shows only in the log;
				// the progress dialog is hidden on every path.
				if (get_RESULT.equals("") || response_code == 200)
				{
					response_code = 0;
				}
				else
				{
					response_code = 0;
				}
                hideProgressDialog();
			} catch (Exception e)
			{
				response_code = 0;
				e.printStackTrace();
                hideProgressDialog();
			}
		}
	}

	/**
	 * Returns the channel number at the start of the label: a label with a colon gives the part
	 * before the first colon, otherwise one with a space gives the part before the first space,
	 * e.g. 7  KXYZ gives 7. A label with neither, or an empty first part, returns an empty string,
	 * so the watch click does nothing.
	 */
	private String getChannelNameSplit()
	{
		String STRING = "";
		if(hotwireUtil.isnotempty(recordHdNum.getText().toString()))
		{
			String getstr = recordHdNum.getText().toString();

			if(hotwireUtil.isnotempty(getstr))
			{
				if(getstr.contains(":"))
				{
					String array[] = getstr.split(":");

					if(hotwireUtil.isnotempty(array[0]))
					{
						STRING = array[0];
					}
				}
				else if(getstr.contains(" "))
				{
					String array[] = getstr.split(" ");

					if(hotwireUtil.isnotempty(array[0]))
					{
						STRING = array[0];
					}
				}
			}
		}
		return STRING;
	}
}
