/*
 * Hosts a Cocos2d-x game activity that sets up platform services at start and routes permission
 * and activity results to helper classes by request code. It also carries self-contained
 * utilities: clockwise ring numbering of a square grid, a Gini-based binary decision tree with
 * pruning read from a space-separated file, color tests, a count of the digit 1, and KMP substring
 * search. onCreate sets the static instance that initGoogleSignIn and initSecurityChecks read, so
 * it must run first. Google sign-in runs from onJsCommand through the chooser result in
 * onActivityResult, then Firebase, then refreshIdToken. The tree methods share dataTable,
 * headerRow, columnCount and attributeValues, which buildAndPrintTree fills before building.
 */
package com.mobile.soblue;

import app.util.helper.ApkDownloader;
import app.util.helper.ConfirmDialogHost;
import app.util.helper.ExternalForwarder;
import app.util.helper.LocationBridge;
import lib.common.tools.LogHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironman.rummy365two.india.mightygame.R;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.jalrovex.union.Link;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public  class MainActivity extends Cocos2dxActivity implements ConfirmDialogHost.PermissionCallback{
   /**
    * Side length of the grid numbered by getCellIndex; coordinates elsewhere are 1-based within
    * 1..gridSize.
    */
   public static int gridSize=4;


    static String TAG = "MainActivity";
	/**
	 * Assigned only in onCreate and only when this activity is the task root; until then it is
	 * null or keeps an earlier activity.
	 */
	public static MainActivity instance;
	/**
	 * Computed once at class load, so for 4 it is (4+1)/2 = 2; assigning gridSize later does not
	 * recompute it.
	 */
	public static int ringCount=(gridSize+1)/2;
	/**
	 * Filled by initSecurityChecks during onCreate; false before that.
	 */
	public static boolean isEmulator = false;
	/**
	 * Request code for the sign-in chooser, matched again in onActivityResult.
	 */
	static final int signInRequestCode=1000556;

	/**
	 * Row 0 is the header; column 0 must hold the row's own index as an integer string, because
	 * tags are parsed back into dataTable indexes; the last column holds the class label compared
	 * with yesLabel.
	 */
	private String[][] dataTable;
	private int columnCount;
	private String[] headerRow;
	/**
	 * Maps each header name from column 1 on to its distinct values in first-seen order; read by
	 * findBestSplitValue.
	 */
	private HashMap<String, ArrayList<String>> attributeValues = new HashMap<>();

	public static String getConfigValueA() {
		return AppConfig.configValueA;
	}
	/**
	 * Set in onCreate; sign-in methods use it, so they need onCreate to have passed the task-root
	 * check.
	 */
	FirebaseAuth firebaseAuth;


	/**
	 * Sums ring sizes, each (side - 1) * 4, for the outer ringIndex rings, with sides gridSize,
	 * gridSize - 2, and so on. For gridSize 4 and ringIndex 2 that is 12 + 4 = 16; ringIndex 0 or
	 * less gives 0. A one-cell center ring of an odd grid contributes 0.
	 */
	public static int countCellsUpToRing(int ringIndex) {
		int total = 0;
		for (int i = 1; i <= ringIndex ; i++) {
			total += (gridSize-(ringIndex-i)*2-1) * 4;
		}
		return total;
	}
	/**
	 * Folds row and column past the middle onto their mirror, then the ring is the smaller of the
	 * two. For gridSize 4, (3, 4) folds to (2, 1), giving ring 1.
	 */
	public static int getRingIndex(int row, int col) {
		// 大转小
		if (row > ringCount) {
			row = gridSize + 1 - row;
		}
		if (col > ringCount) {
			col = gridSize + 1 - col;
		}

		return row >= col ?  col : row;

	}
	/**
	 * The first number of a ring is the cell count of all outer rings plus 1, and the position
	 * adds to it. For gridSize 4, (2, 2) is ring 2 with step 13 and position 1, giving 13; (2, 1)
	 * is ring 1, position 12, giving 12.
	 */
	public static int getCellIndex(int row, int col) {
		int indexRing = getRingIndex(row, col);

		int step = countCellsUpToRing(indexRing - 1) + 1;
		int indexInRing = getPositionInRing(row, col,indexRing );

		return step + indexInRing - 1;
	}
	/**
	 * Returns a 1-based clockwise position starting at the ring's top-left corner: top row, right
	 * column, bottom row, left column. Branch order decides corners: the top row is tested first,
	 * then the left column. For gridSize 4, ring 1, (4, 4) reaches the right-column branch: 4 + 4
	 * + 1 - 1 - 1 = 7. A cell not on that ring's border returns 0.
	 */
	public static int getPositionInRing(int row, int col, int indexRing) {

		int length = (gridSize - (indexRing - 1) * 2);

		if (row == indexRing) {
			//第一行
			return col - indexRing + 1;
		}else if (col == indexRing){
			//第一列
			return length * 4 + indexRing - 3 - row;

		}
		else  if (indexRing == gridSize + 1 - col) {
			// 最后一列
			return length + row + 1 - indexRing - 1;
		}
		//第最后一行
		else if (indexRing == gridSize + 1 - row) {

			return length * 3 -2 + indexRing - col;
		}

		return 0;

	}




	/**
	 * Unknown names return false; a null name throws NullPointerException, as switch on a String
	 * does.
	 */
	public static boolean isFeatureSupported(String featureName) {
		switch (featureName) {
			case "SupportFingerprint":
				return AppConfig.supportFingerprint;
			case "SupportInAppUpgrade":
				return AppConfig.supportInAppUpgrade;
			case "SupportNewWebView":
				return AppConfig.supportNewWebView;
			case "SupportGoogleLogin":
				return true;
			case "SupportFcm":
				return true;
		}
		return false;
	}

	public static String getConfigValueB() {
		return AppConfig.configValueB;
	}

	/**
	 * A resolvable status lets Play services prompt the user; otherwise the toast shows the
	 * literal text given, not a string resource.
	 */
	public static void checkPlayServices(Activity activity) {

		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(activity);
		if (result != ConnectionResult.SUCCESS) {
			if(googleAPI.isUserResolvableError(result)) {
				googleAPI.makeGooglePlayServicesAvailable(activity);
			}
			else {

				Toast.makeText(activity, "push_error_device_not_compatible",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	private GoogleSignInClient googleSignInClient;
	private FirebaseAnalytics analytics;
	/**
	 * Assigned by requestStoragePermission; onRequestPermissionsResult uses it for request code
	 * 2222, so that code must not arrive before the request is made.
	 */
	ConfirmDialogHost permissionRequester;
	/**
	 * A last-column value equal to this counts as the positive class in evaluateTree, printTree's
	 * label lookup and giniImpurity.
	 */
	private final String yesLabel = "Yes";
	private final String noLabel = "No";
	private  String filePath;


	/**
	 * Reads instance, so it must run after onCreate assigns it. The requested ID token is what
	 * handleSignInResult later hands to Firebase.
	 */
	private void initGoogleSignIn() {
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getResources().getString(R.string.google_client_id))
				.requestEmail()
				.build();
		googleSignInClient= GoogleSignIn.getClient(instance,gso);
		Log.d(TAG, "====Starting setup.");


	}



	private void showExitDialog() {

		new AlertDialog.Builder(this)
				.setTitle("exit")
				.setMessage("exit game?")
				.setPositiveButton("sure", new ExitDialogListener(this))
				.setNegativeButton("cancel", null)
				.show();

	}

	/**
	 * Uses the static instance, so it depends on onCreate having assigned it first.
	 */
	private void initSecurityChecks() {

		AppsFlyerTracker.logActivation(instance);
		isEmulator =  EmulatorDetectUtil.isEmulator(instance);
	}

	/**
	 * The token arrives asynchronously in FcmTokenListener; onCreate does not wait for it.
	 */
	private void fetchFcmToken() {
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new FcmTokenListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-root launch returns before any setup, so instance, Firebase fields and the sign-in
		// client are not set by this instance.
		if (!isTaskRoot()) {

			return;
		}


		instance = this;
		Link.setContext(this);
		SocialShareManager.init(instance);
		DeviceHelper.setActivity(instance);
		LocationBridge.setActivity(instance);
		LogHelper.init(this);
		LogHelper.log("======init==============");
		initSecurityChecks();

		initGoogleSignIn();
		firebaseAuth= FirebaseAuth.getInstance();
		analytics=FirebaseAnalytics.getInstance(this);
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		fetchFcmToken();

		// Notification channels exist only from API 26; a repeat call with the same id does not
		// add a second channel.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// Create channel to show notifications.
			String channelId  = getString(R.string.default_notification_channel_id);
			String channelName = getString(R.string.default_notification_channel_name);
			NotificationManager notificationManager =
					getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(new NotificationChannel(channelId,
					channelName, NotificationManager.IMPORTANCE_LOW));
		}

		// Log any data passed in the intent extras.
		if (getIntent().getExtras() != null) {
			// Each extra is only logged; a null value prints as "null".
			for (String key : getIntent().getExtras().keySet()) {
				Object value = getIntent().getExtras().get(key);
				Log.d(TAG, "======getIntent Key: " + key + " Value: " + value);
			}
		}


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each known code goes to the component that issued it; other codes are ignored, and super
		// is not called.
		if (requestCode==ApkDownloader.WRITE_STORAGE_REQUEST_CODE )
		{
			ApkDownloader.onPermissionsResult(requestCode,permissions,grantResults);
		}
		else if (requestCode==LocationBridge.LOCATION_REQUEST_CODE )
		{
			LocationBridge.onPermissionResult(  requestCode,   permissions,   grantResults);
		}else if (requestCode==999)
		{
			// An interrupted request answers with no results.
			if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
				ExternalForwarder.continueAfterPermission(instance);
			}
		}else if (requestCode==20)
		{
			if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
				ExternalForwarder.startWithCallback(instance,null);
			}
		}
		else if (requestCode==2222)
		{permissionRequester.onRequestPermissionsResult(  requestCode,   permissions,   grantResults);

		}

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the social callback manager and ExternalForwarder, whatever the
        // code, besides any branch below.
        SocialShareManager.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode==signInRequestCode)
        {
            // Reads the account from the chooser's result; failure surfaces later as ApiException
            // in handleSignInResult.
            Task<GoogleSignInAccount> task= GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }
        else if (requestCode==2222)
        {DeviceHelper.requestStoragePermission();

		}
		ExternalForwarder.handleActivityResult(instance,requestCode,resultCode,data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Back is consumed on both key down and up, and only up calls onBackPressed, so one press
        // makes one call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action==KeyEvent.ACTION_UP) {
                onBackPressed( );
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
       // Asks for a 5-6-5 RGB surface with no alpha, 16-bit depth and an 8-bit stencil buffer.
       glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    private void signInWithGoogleToken(String token){

        AuthCredential credential= GoogleAuthProvider.getCredential(token,null);
        // The listener is tied to this activity, so the Tasks API drops it when the activity
        // stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this,new SignInCompleteListener(this));

    }

    /**
     * Both paths answer the script through refreshIdToken: the chooser path after
     * SignInCompleteListener hands the signed-in user to onFirebaseSignIn.
     */
    private void startGoogleSignIn(){
		Log.e(TAG, "");
		// An existing Firebase session skips the chooser and goes straight to refreshing the
		// token.
		FirebaseUser currentUser= firebaseAuth.getCurrentUser();
        if (currentUser==null) {
            Intent it = googleSignInClient.getSignInIntent();
            startActivityForResult(it, signInRequestCode);
        }else {
			refreshIdToken(currentUser);
		}



    }
	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			// Throws ApiException for a failed sign-in; that failure is only logged and no token
			// is requested.
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);

			Log.e(TAG,"==============handleSignInResult "+ account.getId());
			signInWithGoogleToken(account.getIdToken());
		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			Log.w(TAG,"signInResult:failed code=" + e.getStatusCode() + " ," + e.getStatusMessage());
		}
	}

	void onFirebaseSignIn(FirebaseUser user) {
		refreshIdToken(user);
	}

	private void refreshIdToken(FirebaseUser currentUser) {
		// getIdToken(true) forces a fresh token from the server. It reads the current user from
		// FirebaseAuth, not the parameter, and throws NullPointerException if no one is signed in.
		FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).addOnCompleteListener(new SdkLoginCompleteListener(this,currentUser));
	}



	/**
	 * Row 0 of data is taken as the header and never tested. include returns the header plus rows
	 * whose attribute column equals targetValue; otherwise the header plus all other rows. With
	 * rows A = x, B = y, C = x and target x, include gives header, A, C and exclude gives header,
	 * B.
	 */
	private String[][] filterRowsByValue(String[][] data, String attributeName, String targetValue, boolean include) {
		ArrayList<String[]> dataList = new ArrayList<>();
		ArrayList<String[]> removedList = new ArrayList<>();
		removedList.add(headerRow);
		for (int i = 0; i < data.length; i++) {
			dataList.add(data[i]);
		}
		for (int j = 1; j < headerRow.length; j++) {
			String currentAttrName = headerRow[j];
			if (currentAttrName.equals(attributeName)) {
				for (int k = 1; k < dataList.size(); k++) {
					if (dataList.get(k)[j].equals(targetValue)) {
						removedList.add(dataList.get(k));
					}
				}
			}
		}
		if (include) {
			String[][] resultData = new String[removedList.size()][];
			removedList.toArray(resultData);
			return resultData;
		}
		// The header comes out of the removal list, so removeAll, which matches arrays by
		// identity, keeps it in the excluded result.
		removedList.remove(headerRow);
		dataList.removeAll(removedList);
		String[][] finalData = new String[dataList.size()][];
		dataList.toArray(finalData);
		return finalData;
	}

	/**
	 * Scores a subtree for cost-complexity pruning and records its leaf count through setDepth.
	 * Each leaf's error is its minority count over all data rows; the collapsed error is the
	 * minority over every row reaching the leaves. Weight = (collapsed - subtree) / (leaves - 1).
	 * Example with 10 rows, leaves 3 yes/0 no and 1 yes/2 no: subtree 0.1, collapsed 2/10 = 0.2,
	 * weight 0.1. With one leaf the divisor is 0 and the weight becomes Infinity or NaN.
	 */
	private void evaluateTree(Node node) {
		int correctPredictions = 0;
		int totalPredictions = 0;
		double avgErrorRate=0;

		ArrayList<Node> leaves = new ArrayList<>();
		collectLeaves(node, leaves);
		node.setDepth(leaves.size());
		for (Node leaf : leaves) {
			ArrayList<String> tagList = leaf.getTags();
			totalPredictions += tagList.size();
			int positiveCount = 0;
			for (String tag : tagList) {
				if (dataTable[Integer.parseInt(tag)][headerRow.length - 1].equals(yesLabel)) {
					positiveCount++;
				}
			}
			correctPredictions += positiveCount;
			int error;
			// At exactly half positive, the positive count is taken as the error.
			if (1. * positiveCount / tagList.size() > 0.5) {
				error = tagList.size() - positiveCount;
			} else {
				error = positiveCount;
			}
			avgErrorRate += (1. * error / ( dataTable.length-1));
		}
		int errors;
		if (1. * correctPredictions / totalPredictions > 0.5) {
			errors = totalPredictions - correctPredictions;
		} else {
			errors = correctPredictions;
		}
		avgErrorRate = (1. * errors / ( dataTable.length-1) - avgErrorRate) * 1. / (leaves.size() - 1);
		node.setWeight(avgErrorRate);
	}


	/**
	 * A leaf prints its index, the class of its first tag's row and all tags. An inner node prints
	 * index and title, then recurses with depth * 2, so indentation doubles per level (1, 2, 4).
	 */
	private void printTree(Node rootNode, int depth) {
		System.out.println();
		for (int i = 0; i < depth; i++) {
			System.out.print("    ");
		}
		System.out.print("--");
		if (rootNode.getLabel() != null && rootNode.getLabel().length() > 0) {
			System.out.print(rootNode.getLabel());
		} else {
			System.out.print("--");
		}
		System.out.print("--");
		if (rootNode.getTags() != null && rootNode.getTags().size() > 0) {
			String firstTag = rootNode.getTags().get(0);
			System.out.print("【" + rootNode.getIndex() + "】:" + dataTable[Integer.parseInt(firstTag)][headerRow.length - 1]);
			System.out.print("[");
			for (String tag : rootNode.getTags()) {
				System.out.print(tag + ", ");
			}
			System.out.print("]");
		} else {
			System.out.print("【" + rootNode.getIndex() + ":" + rootNode.getTitle() + "】");
			if (rootNode.getChildren() != null) {
				Node[] nodes = rootNode.getChildren();
				for (Node node : nodes) {
					printTree(node, depth * 2);
				}
			} else {
				System.out.print("【  Child Null】");
			}
		}
	}

	/**
	 * Walks breadth-first, numbering nodes from startIndex + 1 in level order, and scores each
	 * inner node, keeping the lowest weight and, on a tie, the node with more leaves. With
	 * deleteAllChildren that node loses its children. If the root has no children, childNode stays
	 * null and nothing is cut.
	 */
	private void pruneTree(Node rootNode, int startIndex, boolean deleteAllChildren) {
		Queue<Node> queue = new LinkedList<>();
		queue.add(rootNode);
		Node childNode = null;
		// Starting high makes the first finite weight win; a NaN weight never compares lower and
		// is never picked.
		double minWeight = Integer.MAX_VALUE;
		while (queue.size() > 0) {
			startIndex++;
			Node curNode = queue.poll();
			// Indexes are set on every pass, even when nothing is cut, so printTree has numbers to
			// show after the first call.
			curNode.setIndex(startIndex);
			if (curNode.getChildren() != null) {
				Node[] nodes = curNode.getChildren();
				for (Node node : nodes) {

					queue.add(node);
				}
				evaluateTree(curNode);
				if (curNode.getWeight() < minWeight) {
					minWeight = curNode.getWeight();
					childNode = curNode;
				} else if (curNode.getWeight() == minWeight && curNode.getDepth() > childNode.getDepth()) {
					childNode = curNode;
				}
			}

		}

		if (deleteAllChildren && childNode != null) {
			childNode.setChildren(null);
		}


	}

	/**
	 * A child with non-empty tags counts as a leaf; others are descended into. The starting node
	 * itself is never added, and a childless node with empty tags adds nothing.
	 */
	private void collectLeaves(Node node, ArrayList<Node> leaves) {
		if (node.getChildren() != null) {
			for (Node childNode : node.getChildren()) {
				ArrayList<String> tagList = childNode.getTags();
				if (tagList != null && tagList.size() > 0) {
					leaves.add(childNode);
				} else {
					collectLeaves(childNode, leaves);
				}
			}
		}
	}

	/**
	 * Labels the node with splitValue, prefixed with "!" for the false branch. It picks the
	 * remaining attribute whose best value gives the lowest weighted Gini, removes it, and builds
	 * two children: rows equal to the value and rows not equal. A child whose rows share one class
	 * becomes a leaf; otherwise it recurses with its own copy of the attributes.
	 */
	public void buildDecisionTree(Node treeRootNode, String splitValue, String[][] dataSet,
								  ArrayList<String> remainingAttrs, boolean branchLabel) {
		if (branchLabel) {
			treeRootNode.setLabel(splitValue);
		} else {
			treeRootNode.setLabel("!" + splitValue);
		}
		if (remainingAttrs.size() == 0) {
			if (dataSet.length > 1) {
				ArrayList<String> leafTags = new ArrayList<>();
				for (int k = 1; k < dataSet.length; k++) {
					leafTags.add(dataSet[k][0]);
				}
				treeRootNode.setTags(leafTags);
			}
			System.out.println("attr remain null");
			return;
		}
		double minGiniIndex = Integer.MAX_VALUE;
		String bestSplitValue = "";
		String bestSplitAttr = "";
		for (String attr : remainingAttrs) {
			String[] bestSplitResult = findBestSplitValue(dataSet, attr);
			double currentGiniIndex = Double.parseDouble(bestSplitResult[1]);
			// A NaN Gini never compares lower, so attributes whose every value yields NaN are
			// never chosen and bestSplitAttr can stay empty.
			if (currentGiniIndex < minGiniIndex) {
				minGiniIndex = currentGiniIndex;
				bestSplitAttr = attr;
				bestSplitValue = bestSplitResult[0];
			}
		}
		// No attribute splits these rows (they agree on all of them): they become leaf tags.
		if (bestSplitAttr.isEmpty()) {
			remainingAttrs.clear();
			buildDecisionTree(treeRootNode, splitValue, dataSet, remainingAttrs, branchLabel);
			return;
		}
		// Removed before children copy the list, so neither branch reuses it; the copies keep
		// siblings from affecting each other.
		remainingAttrs.remove(bestSplitAttr);
		treeRootNode.setTitle(bestSplitAttr);
		Node[] childNodes = new Node[2];
		boolean[] branchFlags = {true, false};
		for (int l = 0; l < branchFlags.length; l++) {
			String[][] filteredData = filterRowsByValue(dataSet, bestSplitAttr, bestSplitValue, branchFlags[l]);
			boolean sameLabel = true;
			ArrayList<String> leafTags = new ArrayList<>();
			// Compares each row's class with row 1 and stops at the first mismatch, leaving
			// leafTags partial, but it is only used when all rows match. A branch with no rows
			// stays sameLabel and gets empty tags.
			for (int m = 1; m < filteredData.length; m++) {
				leafTags.add(filteredData[m][0]);
				if (!filteredData[m][headerRow.length - 1].equals(filteredData[1][headerRow.length - 1])) {
					sameLabel = false;
					break;
				}
			}
			childNodes[l] = new Node();
			if (!sameLabel) {
				ArrayList<String> newRemainingAttrs = new ArrayList<>();
				for (String attr : remainingAttrs) {
					newRemainingAttrs.add(attr);
				}
				buildDecisionTree(childNodes[l], bestSplitValue, filteredData, newRemainingAttrs, branchFlags[l]);
			} else {
				String nodeLabel = branchFlags[l] ? bestSplitValue : "!" + bestSplitValue;
				childNodes[l].setLabel(nodeLabel);
				childNodes[l].setTags(leafTags);
			}
		}
		treeRootNode.setChildren(childNodes);
	}


	/**
	 * Counts rows per value in this subset, then scores each value by the Gini of "equals value"
	 * versus "does not equal", weighted by share. With 4 rows, x in 2 yes rows and the rest 1
	 * yes/1 no: 0.5 * 0 + 0.5 * 0.5 = 0.25. Returns the value and its score as a string. Values
	 * absent from the subset give NaN and are skipped; attributeValues must be filled first.
	 */
	public String[] findBestSplitValue(String[][] dataSet, String attributeName) {
		String[] result = new String[2];
		ArrayList<String> uniqueValues = attributeValues.get(attributeName);
		HashMap<String, Integer> valueCountMap = new HashMap<>();
		for (String value : uniqueValues) {
			int count = 0;
			for (int k = 1; k < headerRow.length; k++) {
				if (attributeName.equals(headerRow[k])) {
					for (int l = 1; l < dataSet.length; l++) {
						if (dataSet[l][k].equals(value)) {
							count++;
						}
					}
				}
			}
			valueCountMap.put(value, count);
		}
		double minGiniIndex = Integer.MAX_VALUE;
		String bestValue = "";
		for (String value : uniqueValues) {
			double totalGiniIndex = 0;
			double prob = 1. * valueCountMap.get(value) / (dataSet.length - 1);
			totalGiniIndex += prob * giniImpurity(dataSet, attributeName, value, true);
			totalGiniIndex += (1 - prob) * giniImpurity(dataSet, attributeName, value, false);
			if (totalGiniIndex < minGiniIndex) {
				bestValue = value;
				minGiniIndex = totalGiniIndex;
			}
		}
		result[0] = bestValue;
		result[1] = minGiniIndex + "";
		return result;

	}

	/**
	 * include selects rows equal to value, otherwise rows not equal, and returns 1 - p² - n² over
	 * their classes. An empty selection divides 0 by 0 and returns NaN.
	 */
	public double giniImpurity(String[][] dataSet, String attributeName, String value, boolean include) {
		int positiveCount = 0;
		int negativeCount = 0;
		for (int j = 1; j < headerRow.length; j++) {
			if (attributeName.equals(headerRow[j])) {
				for (int k = 1; k < dataSet.length; k++) {
					if (include && !dataSet[k][j].equals(value) || !include && dataSet[k][j].equals(value)) {
						continue;
					}
					if (dataSet[k][headerRow.length - 1].equals(yesLabel)) {
						positiveCount++;
					} else {
						negativeCount++;
					}
				}
			}
		}
		double positiveProb = 1. * positiveCount / (positiveCount + negativeCount);
		double negativeProb = 1. * negativeCount / (positiveCount + negativeCount);
		return (1 - positiveProb * positiveProb - negativeProb * negativeProb);

	}

	/**
	 * Code 2222 links this request to the branches in onRequestPermissionsResult and
	 * onActivityResult and to the granted and denied callbacks below.
	 */
	public void requestStoragePermission()
	{
		permissionRequester=ConfirmDialogHost.with(this).setRequestCode(2222).setAutoRequest(true).setPermissions(
		new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}).request();
	}

	@Override
	public void onPermissionsGranted(int requestCode, String... permissions) {
		// Only the storage request sends the device fingerprint; other codes do nothing.
		if (requestCode == 2222) {
			DeviceHelper.sendDeviceFingerprint();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, String... permissions) {
		if (requestCode == 2222) {
			// Before API 23 there are no runtime permissions to explain, so no dialog is shown.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return;
			}
			AlertDialog.Builder builder;
			DialogInterface.OnClickListener listener;
			String buttonText;
			// With no rationale to show, the user is sent toward Settings; otherwise the retry
			// listener asks again. Both dialogs cannot be dismissed without the button.
			if (!instance.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				builder = new AlertDialog.Builder(this)
						.setTitle("Permission Tips")
						.setMessage("Please manually allow the permission \"Access and save photos and files\" in your Settings.");
				listener = new SettingsDialogListener(this);
				buttonText = "OK";
			} else {
				builder = new AlertDialog.Builder(this)
						.setTitle("Permission Tips")
						.setMessage("In order to save game information, the game requires permission access to and save photos and files");
				listener = new PermissionRetryListener(this);
				buttonText = "Confirm";
			}
			builder.setPositiveButton(buttonText, listener)
					.setIcon(R.mipmap.ic_launcher)
					.setCancelable(false)
					.show();
		}
	}


	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}


	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs before the task-root check, so even a non-root instance unregisters the location
		// listener.
		LocationBridge.unregisterListener();
		if (!isTaskRoot()) {
			return;
		}


	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here; the script side decides
        // what happens.
        Link.callbackJs("Bridge.onBackPressed()");
    }

    public void onJsCommand(final String command) {

		// "3" starts Google sign-in through Firebase, "2" starts the social login; other commands
		// are ignored, and a null command throws NullPointerException.
		if (command.equals("3")) {
            startGoogleSignIn();
        } else if (command.equals("2")) {
            SocialShareManager.login();
        }


    }

	public void initLibraryServices()
	{
		SocialShareManager.logOut();
	}


    public static boolean isBlueColor(int color) {
        // Splits the packed color into channels; alpha is ignored.
        return isBlueColor(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean isBlueColor(int red, int green, int blue) {
        // Blue counts when it is above 70 and each other channel is under half of it, or above 130
        // with each under 4/5 and their sum under 4/3 of blue. (40, 60, 150) passes the first
        // test; (100, 100, 140) fails both, since 200 is not below 186.
        if (blue > 70 && red < blue / 2 && green < blue / 2) {
            return true;
        }
        if (blue > 130 && red < 4 * blue / 5 && green < 4 * blue / 5 && red + green < blue * 4 / 3) {
            return true;
        }
        return false;
    }

    public static boolean isLightColor(int color) {
        return isLightColor(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean isLightColor(int red, int green, int blue) {
        // All three bounds are strict, so (140, 151, 161) is not light.
        return red > 140 && green > 150 && blue > 160;
    }

    public static boolean isDarkColor(int color) {
        return isDarkColor(Color.red(color), Color.green(color), Color.blue(color));
    }


    public static boolean isDarkColor(int red, int green, int blue) {
        // Dark when two channels are under 50 and the third under 100: (30, 30, 90) and (60, 40,
        // 40) pass, while (60, 60, 40) does not.
        if (red < 50 && green < 50 && blue < 100) {
            return true;
        }
        if (red < 50 && green < 100 && blue < 50) {
            return true;
        }
        if (red < 100 && green < 50 && blue < 50) {
            return true;
        }
        return false;
    }


    /**
     * Fields are split on single spaces. An IOException is printed and ends reading with the lines
     * read so far; with none, dataTable[0] throws ArrayIndexOutOfBoundsException.
     */
    public void setFilePath(String filePath) {
		// Must be set before loadDataFile; a null path makes new File throw NullPointerException.
		this.filePath = filePath;
	}

    public void loadDataFile() {
		File file = new File(filePath);
		ArrayList<String[]> records = new ArrayList<>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				// Consecutive spaces yield empty fields and trailing empty fields are dropped by
				// split, so rows may be shorter than the header.
				records.add(line.split(" "));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataTable = new String[records.size()][];
		records.toArray(dataTable);
		// The header's width sets columnCount, which buildAttributeValueMap uses for every row.
		columnCount = dataTable[0].length;
		headerRow = dataTable[0];
	}

	public void buildAttributeValueMap() {
		// Skips column 0 but includes the last (class) column. A repeated header name overwrites
		// the earlier entry.
		for (int i = 1; i < columnCount ; i++) {
			ArrayList<String> uniqueValues = new ArrayList<>();
			for (int j = 1; j < dataTable.length; j++) {
				if (!uniqueValues.contains(dataTable[j][i])) {
					uniqueValues.add(dataTable[j][i]);
				}
			}
			attributeValues.put(dataTable[0][i], uniqueValues);
		}
	}


	/**
	 * Order matters: the file must be loaded and the value map built before the tree. Attributes
	 * exclude column 0 and the class column, and the root gets label "!" because splitValue is
	 * empty and the branch flag is false. The first prune only numbers and scores nodes for the
	 * first print; the second cuts the lowest-weight subtree before printing again.
	 */
	public void buildAndPrintTree() {
		loadDataFile();
		buildAttributeValueMap();
		ArrayList<String> attributeList = new ArrayList<>();
		for (int i = 1; i < headerRow.length - 1; i++) {
			attributeList.add(headerRow[i]);
		}
		Node root = new Node();
		buildDecisionTree(root, "", dataTable, attributeList, false);
		pruneTree(root, 0, false);
		System.out.println("：");
		printTree(root, 1);
		pruneTree(root, 0, true);
		System.out.println("\n：");
		printTree(root, 1);
	}

    /**
     * Counts the digit 1 over 1..num, place by place: higher holds the digits above the place,
     * digit the digit at it, lower those below. For 13 the units add 2 and the tens 0 + 3 + 1 = 4,
     * total 6.
     */
    public static int countDigitsUpTo(int num) {
        int result = 0;
        // Walks places 1, 10, 100 while a digit remains; num 0 returns 0.
        for (int i = 1; num / i != 0; i = i * 10) {
            int digit = num / i;
            int lower = num - i * digit;
            int higher = digit / 10;
            digit = digit % 10;
            // Place digit 0 adds only full cycles of the higher part, 1 adds the lower part plus 1
            // on top, and 2 or more adds one more full cycle.
            if (digit == 0) {
                result = result + i * higher;
            } else if (digit == 1) {
                result = result + i * higher + lower + 1;
            } else {

                result = result + (higher + 1) * i;
            }
        }
        return result;
    }

    /**
     * For gridSize 4 the rows read 1 2 3 4, 12 13 14 5, 11 16 15 6, 10 9 8 7; println of '\n'
     * leaves a blank line between rows.
     */
    public static void printCellIndexGrid() {
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                System.out.print(getCellIndex(i + 1, j + 1));
                System.out.print('\t');
            }
            System.out.println('\n');
        }

    }

    public static void printKmpMatches(String text, String patternString) {
        int m=patternString.length();
        int n = text.length();
         char[]  pattern =patternString.toCharArray();

        char[]  textChars=text.toCharArray();

        int[ ] markTable=computePrefixTable(pattern);
        int q = 0,times=0;
        System.out.println("P 的列表如下：");
        for (int i = 0; i < markTable.length; i++){
            System.out.println("single = " + markTable[i]);
        }
        System.out.println("//////////////////////////////////////////");

        for(int i=0;i<n;i++){
            while(q>0&&pattern[q]!=textChars[ i]){
                q=markTable[q-1];
            }
            if(pattern[q]==textChars[i])
                q++;
            if(q==m){
                // Falling back to the prefix entry after a full match lets overlapping matches
                // count: "aa" in "aaa" is found at 0 and 1.
                q=markTable[q-1];
                times++;
                System.out.printf("Find subString '%s' at %d\n",patternString ,i-m+1);
            }
        }
        System.out.printf("Totally found %d times for '%s'.\n",times,patternString);
    }

    /**
     * Entry q is the length of the longest proper prefix of pattern[0..q] that is also its suffix;
     * "abab" gives 0, 0, 1, 2. An empty pattern throws ArrayIndexOutOfBoundsException at the first
     * store.
     */
    public static int[] computePrefixTable(char[] pattern) {
        int m = pattern.length;
        int[] matchingSingleArray = new int[m];
        matchingSingleArray[0] = 0;
        int k = 0;
        for (int q = 1; q < m; q++) {
            while (k > 0 && pattern [k]!= pattern[q]) {
                k = matchingSingleArray[k - 1];
            }
            if (pattern[k] == pattern[q])
                k = k + 1;

            matchingSingleArray[q] = k;

        }
        return matchingSingleArray;
    }


}
