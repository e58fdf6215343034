/*
 * Drives in-app billing for the full-version product through the Play Billing client, with this
 * object as the client's listener for connection, product details, purchase history and purchase
 * updates. The usual chain runs startConnection, onBillingSetupFinished, querySkuDetailsAsync,
 * onSkuDetailsResponse, queryPurchasesAsync and onPurchaseHistoryResponse. buyFullVersion launches
 * the purchase screen, whose result arrives in onPurchasesUpdated. The callbacks share the
 * purchases list and the skuDetails map, and paths that find a full-version purchase pass it to
 * handleFullVersionPurchase, which acknowledges it if needed and runs the success Runnable.
 * startConnection must run first because it creates billingClient.
 */
package com.fenvonor.android.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.loopgame.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PurchaseHandler implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, PurchaseHistoryResponseListener {
  private Activity activity;
  /**
   * Filled in onSkuDetailsResponse and keyed by SKU. It is null until an OK response, and
   * buyFullVersion can only launch a purchase once it holds FULLVERSION.
   */
  private HashMap<String, SkuDetails> skuDetails;
  /**
   * The last purchase list seen, from the cache query or a purchase update. It is null before any
   * arrives and is replaced wholesale by processPurchases.
   */
  private List<Purchase> purchases;
  /**
   * Created in startConnection; the query and purchase methods dereference it, so they depend on
   * that call having run.
   */
  private BillingClient billingClient;
  private BarUpdater barUpdater;
  /**
   * Run once a full-version purchase is known to be acknowledged.
   */
  private Runnable successfullPurchaseListener;
  private SkuUpdateListener skuUpdateListener;
  /**
   * Optional status text; updatePurchaseState writes to it only when it is non-null.
   */
  private TextView purchaseState;

  /**
   * Receives the SKU map after a successful details query.
   */
  public interface SkuUpdateListener {
    void update(HashMap<String, SkuDetails> skuDetails);
  }

  private final String TAG = "PurchaseHandler";

  /**
   * Only stores its arguments, and no billing work begins until startConnection. listener2 becomes
   * successfullPurchaseListener and listener becomes skuUpdateListener.
   */
  public PurchaseHandler(Activity activity, TextView purchaseState, BarUpdater updater, SkuUpdateListener listener, Runnable listener2) {
    this.activity = activity;
    this.barUpdater = updater;
    this.successfullPurchaseListener = listener2;
    this.skuUpdateListener = listener;
    this.purchaseState = purchaseState;
  }

  /**
   * Builds a new client with this object as purchase listener and with pending purchases enabled,
   * then connects. The connection result arrives in onBillingSetupFinished.
   */
  public void startConnection() {
    billingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build();
    if (!billingClient.isReady()) {
      barUpdater.startLoadingAnimation();
      updatePurchaseState(getString(R.string.state_connect));
      billingClient.startConnection(this);
    }
  }

  /**
   * Resolves status texts from resource ids through the activity.
   */
  private String getString(int id) {
    return activity.getResources().getString(id);
  }

  /**
   * Does nothing when no client was created or the client is not connected.
   */
  public void endConnection() {
    if (billingClient != null) {
      if (billingClient.isReady())
        billingClient.endConnection();
    }
  }

  /**
   * Called once billing setup has finished successfully.
   */
  public void querySkuDetailsAsync() {
    Log.d(TAG, "querySkuDetails");
    // Only the full-version product is requested, as an in-app type; the result comes to
    // onSkuDetailsResponse.
    List<String> skuList = new ArrayList<>();
    skuList.add(BillingConstants.FULLVERSION);

    SkuDetailsParams params = SkuDetailsParams.newBuilder()
        .setType(BillingClient.SkuType.INAPP)
        .setSkusList(skuList)
        .build();
    Log.i(TAG, "querySkuDetailsAsync");
    billingClient.querySkuDetailsAsync(params, this);
  }

  public void queryPurchasesFromCache() {
    // A client that is not ready is only logged; the cache query still runs.
    if (!billingClient.isReady()) {
      Log.e(TAG, "queryPurchases: BillingClient is not ready");
    }
    Log.d(TAG, "queryPurchasesFromCache: INAPP");
    // queryPurchases answers synchronously from the client's local cache, unlike the history query
    // in queryPurchasesAsync.
    Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
    barUpdater.startLoadingAnimation();
    // A null result and a null list are treated the same: purchases becomes null.
    if (result == null) {
      Log.i(TAG, "queryPurchasesFromCache: null purchase result");
      processPurchases(null);
    } else {
      if (result.getPurchasesList() == null) {
        Log.i(TAG, "queryPurchasesFromCache: null purchase list");
        processPurchases(null);
      } else {
        Log.i(TAG, "queryPurchasesFromCache: processPurchases");
        processPurchases(result.getPurchasesList());
      }
    }

    // Passes on the first purchase whose SKUs include the full version, whatever its state;
    // handleFullVersionPurchase checks the state itself.
    if (purchases != null) {
      for (Purchase p : purchases) {
        if (p.getSkus().contains(BillingConstants.FULLVERSION)) {
          Log.i(TAG, "queryPurchasesFromCache: call handleFullVersionPurchase");
          handleFullVersionPurchase(p);
          return;
        }
      }
    }
  }

  /**
   * Asks for the purchase history asynchronously. The records go to onPurchaseHistoryResponse,
   * which decides from the purchases field rather than from the records.
   */
  public void queryPurchasesAsync() {
    if (!billingClient.isReady()) {
      Log.e(TAG, "queryPurchases: BillingClient is not ready");
    }
    Log.d(TAG, "queryPurchasesAsync: INAPP");
    barUpdater.startLoadingAnimation();
    updatePurchaseState(getString(R.string.state_query_purchases));
    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, this);
  }


  /**
   * Replaces purchases with the given list, null included, and logs how many are acknowledged.
   */
  private void processPurchases(List<Purchase> purchasesList) {
    if (purchasesList != null) {
      Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase" + "(s)");
    } else {
      Log.d(TAG, "processPurchases: with no purchases");
    }
    this.purchases = purchasesList;
    if (purchasesList != null) {
      logAcknowledgementStatus(purchasesList);
    }
  }

  /**
   * Counts acknowledged against unacknowledged purchases; three purchases with one acknowledged
   * log acknowledged=1 unacknowledged=2.
   */
  private void logAcknowledgementStatus(List<Purchase> list) {
    int ack_yes = 0;
    int ack_no = 0;
    for (Purchase purchase : list) {
      if (purchase.isAcknowledged()) {
        ack_yes++;
      } else {
        ack_no++;
      }
    }
    Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
  }

  public void buyFullVersion() {
    // Check the purchases list before buying
    // in case the user already bought the item
    boolean itemPaid = false;
    Purchase fullVersionPurchase = null;
    if (purchases != null) {
      Log.d(TAG, "buyFullVersion: purchasesList.size: " + purchases.size());
      // The loop does not break, so when several purchases match, the last PURCHASED one is used.
      for (Purchase p : purchases) {
        if (p.getSkus().contains(BillingConstants.FULLVERSION) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
          itemPaid = true;
          fullVersionPurchase = p;
        }
      }
    }

    if (itemPaid) {
      // Grant the item to the user, but acknowledge the purchase
      handleFullVersionPurchase(fullVersionPurchase);
    } else {
      // purchase the item
      Log.d(TAG, "buyFullVersion: item not paid | launch billingFlow");
      // Without SKU details, whether from a failed or an unfinished query, nothing is launched and
      // only a log line is written.
      if (skuDetails != null && skuDetails.containsKey(BillingConstants.FULLVERSION)) {
        SkuDetails skuDetail = skuDetails.get(BillingConstants.FULLVERSION);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetail)
            .build();
        // The outcome of the purchase screen comes back through onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, billingFlowParams);
        barUpdater.startLoadingAnimation();
        updatePurchaseState(getString(R.string.state_wait_for_acknowledgement));
      } else {
        Log.d(TAG, "buyFullVersion: " + BillingConstants.FULLVERSION + " not in skuDetails");
      }
    }
  }

  /**
   * Acknowledges a completed full version purchase if needed and notifies the
   * purchase listener.
   */
  private void handleFullVersionPurchase(final Purchase purchase) {
    // Purchases in any other state, such as pending ones allowed by enablePendingPurchases, reach
    // the else branch and are only logged.
    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

      if (!purchase.isAcknowledged()) {
        Log.d(TAG, "acknowledgePurchase");
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();
        updatePurchaseState(getString(R.string.state_wait_for_acknowledgement));
        barUpdater.startLoadingAnimation();
        // Acknowledgment is asynchronous. The success Runnable runs only when the callback reports
        // OK; any other code is only logged.
        billingClient.acknowledgePurchase(params, billingResult -> {
          String message = billingResult.getDebugMessage();
          int code = billingResult.getResponseCode();
          if (code == BillingClient.BillingResponseCode.OK) {
            successfullPurchaseListener.run();
          }
          Log.d(TAG, "acknowledgePurchase: " + code + " "+ message);
        });
      } else {
        Log.d(TAG, "handleFullVersionPurchase: purchase already acknowledged");
        // An acknowledged purchase needs no further call, so success is reported at once.
        successfullPurchaseListener.run();
      }
    } else {
      Log.d(TAG, "handleFullVersionPurchase: cant acknowledge because item were not purchased");
    }
  }

  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    barUpdater.stopLoadingAnimation();
    String message = billingResult.getDebugMessage();
    int code = billingResult.getResponseCode();

    Log.d(TAG, "onBillingSetupFinished: " + code + " " + message);
    if (code == BillingClient.BillingResponseCode.OK) {
      querySkuDetailsAsync();
    }
  }

  @Override
  public void onBillingServiceDisconnected() {
    // Reconnects with this object as the listener, so a later successful setup runs the SKU query
    // and the rest of the chain again.
    billingClient.startConnection(this);
  }

  @Override
  public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
    // Clears the status text set by queryPurchasesAsync.
    barUpdater.stopLoadingAnimation();
    updatePurchaseState("");
    if (list != null) {
      // The history records are only logged; nothing below reads them.
      for (PurchaseHistoryRecord record : list) {
        Date purchaseTime = new Date(record.getPurchaseTime());
        Log.d(TAG, "(async) onPurchasesUpdated: in HistoryRecord: " + record.getSkus()
            + String.format("\npurchaseTime: %s\n", purchaseTime.toString()));
      }
    } else {
      Log.d(TAG, "(async) onPurchasesUpdated: PurchaseHistoryRecord list is null");
    }

    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    Log.d(TAG, "(async) onPurchasedUpdated: " + responseCode + " " + debugMessage);

    Purchase fullVersionPurchase = null;
    switch (responseCode) {
      case BillingClient.BillingResponseCode.OK:
        // With a purchase list already held, the list is processed again and its first
        // full-version purchase handled. Without one, the local cache is queried, and that query
        // handles a full-version purchase itself.
        if (purchases != null) {
          processPurchases(purchases);
          for (Purchase p : purchases) {
            if (p.getSkus().contains(BillingConstants.FULLVERSION)) {
              fullVersionPurchase = p;
              break;
            }
          }
          if (fullVersionPurchase != null)
            handleFullVersionPurchase(fullVersionPurchase);
          else {
            Log.d(TAG, "full_version purchase is null");
          }
        } else {
          Log.d(TAG, "(async) onPurchasesUpdated: null purchase list");
          processPurchases(null);
          queryPurchasesFromCache();
        }
        break;
      case BillingClient.BillingResponseCode.USER_CANCELED:
        Log.i(TAG, "(async) onPurchasesUpdated: User canceled the purchase");
        break;
      case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
        Log.e(TAG, "(async) onPurchasesUpdated: Developer error means that Google Play " +
            "does not recognize the configuration. If you are just getting started, " +
            "make sure you have configured the application correctly in the " +
            "Google Play Console. The SKU product ID must match and the APK you " +
            "are using must be signed with release keys."
        );
        break;
      case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
        Log.i(TAG, "(async) onPurchasesUpdated: The user already owns this item");
        // queryPurchasesFromCache runs first so that purchases holds the cached list before the
        // loop reads it.
        queryPurchasesFromCache();
        for (Purchase p : purchases) {
          Log.i(TAG, String.format("(async) onPurchasesUpdated: --%s-- already owned", p.getSkus()));
          if (p.getSkus().contains(BillingConstants.FULLVERSION)) {
            handleFullVersionPurchase(p);
            return;
          }
        }
        break;
      default:
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    // The billing client calls this after launchBillingFlow and on other purchase changes; on OK
    // the incoming list replaces purchases.
    barUpdater.stopLoadingAnimation();
    updatePurchaseState("");
    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    Log.d(TAG, "onPurchasedUpdated: " + responseCode + " " + debugMessage);

    Purchase fullVersionPurchase = null;
    switch (responseCode) {
      case BillingClient.BillingResponseCode.OK:
        if (list != null) {
          Log.d(TAG, "onPurchasesUpdated: processPurchases");
          processPurchases(list);
          // The first purchase containing the full-version SKU is passed on, even if others follow
          // it.
          for (Purchase p : purchases) {
            if (p.getSkus().contains(BillingConstants.FULLVERSION)) {
              fullVersionPurchase = p;
              break;
            }
          }
          if (fullVersionPurchase != null)
            handleFullVersionPurchase(fullVersionPurchase);
          else {
            Log.d(TAG, "full_version purchase is null");
          }
        } else {
          Log.d(TAG, "onPurchasesUpdated: null purchase list");
          processPurchases(null);
        }
        break;
      case BillingClient.BillingResponseCode.USER_CANCELED:
        Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
        break;
      case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
        Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
            "does not recognize the configuration. If you are just getting started, " +
            "make sure you have configured the application correctly in the " +
            "Google Play Console. The SKU product ID must match and the APK you " +
            "are using must be signed with release keys."
        );
        break;
      case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
        Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
        // The incoming list is not read here; the loop uses purchases from an earlier query.
        for (Purchase p : purchases) {
          if (p.getSkus().contains(BillingConstants.FULLVERSION)) {
            handleFullVersionPurchase(p);
            return;
          }
        }
      // The case above has no break, so when no match returns early it falls through to this empty
      // default, which does nothing.
      default:
    }
  }

  @Override
  public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
    barUpdater.stopLoadingAnimation();
    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    switch (responseCode) {
      // These failure codes are only logged, and skuDetails keeps its previous value.
      case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
      case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
      case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
      case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
      case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
      case BillingClient.BillingResponseCode.ERROR:
        Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        break;
      case BillingClient.BillingResponseCode.OK:
        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        // A null list still yields an empty map, so buyFullVersion later finds no FULLVERSION
        // entry and launches nothing.
        if (list == null) {
          Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
          skuDetails = new HashMap<>();
        } else {
          skuDetails = new HashMap<>();
          // The history query starts before the map is filled; its result arrives later through
          // its own callback and does not read skuDetails.
          queryPurchasesAsync();
          // The loop variable shadows the field, hence this.skuDetails; when an SKU repeats, the
          // last entry is kept.
          for (SkuDetails skuDetails : list) {
            this.skuDetails.put(skuDetails.getSku(), skuDetails);
          }
          // The listener gets the handler's own map object. The next OK response builds a new map
          // rather than changing this one.
          skuUpdateListener.update(this.skuDetails);
          Log.i(TAG, "onSkuDetailsResponse: count " + list.size());
          Set<String> skukeys = this.skuDetails.keySet();
          Iterator itr = skukeys.iterator();
          while (itr.hasNext()) {
            Log.i(TAG, "onSkuDetailsResponse: containing sku: " + itr.next());
          }
        }
        break;
      case BillingClient.BillingResponseCode.USER_CANCELED:
        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        break;
      // Any code not listed above is logged with Log.wtf.
      default:
        Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
    }
  }

  /**
   * Sets the status text only when a view was supplied; the response callbacks pass an empty
   * string to clear it before handling results.
   */
  private void updatePurchaseState(String s) {
    if (purchaseState != null) {
      purchaseState.setText(s);
    }
  }

}
