/*
 * Fetches per-drive mobile results files from an S3 bucket and records which drives have them,
 * using the trips table as the to-do list. A refresh lists the user's S3 folder into a map from
 * drive id to ETag and resets stored hashes that no longer match. It then downloads each pending
 * drive that has a server file into a temporary name, and moves the file into the results dir once
 * its ETag is saved as the trip's hash. A null hash marks a trip as pending, and trips with no
 * server file get the marker MISSING. start registers on the event bus, and unregistering launches
 * a background cleanup of pending and expired files.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResult;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.squareup.otto.Subscribe;

import static com.talvario.sdk.internal.types.NetworkResultStatus.CLIENT_ERROR;
import static com.talvario.sdk.internal.types.NetworkResultStatus.CREDENTIALS_EXPIRED;
import static com.talvario.sdk.internal.types.NetworkResultStatus.LOCAL_FAILURE;
import static com.talvario.sdk.internal.types.NetworkResultStatus.NETWORK_FAILURE;
import static com.talvario.sdk.internal.types.NetworkResultStatus.NO_ACTION;
import static com.talvario.sdk.internal.types.NetworkResultStatus.SUCCESS;

/**
 * Download required mobile results files from S3
 */
class S3Downloader extends AbstractManager {

    final static String TAG = "S3Downloader";

    /**
     * Lock shared with other database users through the constructor; every trips update in this
     * class holds it, while the queries here do not.
     */
    final private Object dbLock;

    // file system directory where mobile results files are stored until consumed by the sdk
    private File resultsDir;
    // file system directory where mobile results files are temporarily downloaded to
    private File downloadsDir;

    /**
     * Downloads completed in the current run; downloadMissingDrives resets it to zero and
     * downloadDrive increments it on each successful getObject.
     */
    private int successCount;

    public S3Downloader(Model m, Object dbLock) {
        super(m);
        this.dbLock = dbLock;
    }

    private SQLiteDatabase getDatabase() {
        return DatabaseHelper.get(getModel().getContext());
    }

    /**
     * Lazily created and cached, so every caller gets the same File instance; synchronized so two
     * threads cannot race the first creation.
     */
    private synchronized File getDownloadsDir() {
        if (downloadsDir == null) {
            downloadsDir = getModel().getContext().getDir("downloads", Context.MODE_PRIVATE);
        }
        return downloadsDir;
    }

    /**
     * Cached like the downloads dir; the single instance also serves as the lock that
     * downloadDrive holds while moving files in.
     */
    private synchronized File getResultsDir() {
        if (resultsDir == null) {
            resultsDir = getModel().getContext().getDir("results", Context.MODE_PRIVATE);
        }
        return resultsDir;
    }

    /**
     * Column 0 is the drive id and column 1 the stored hash; both queries read them by these
     * indexes.
     */
    static final private String tripColumns[] = {
            "drive_id", "hash",
    };

    /**
     * Get drive Ids for all unhidden Trips that have not been downloaded yet
     */
    private List<String> getDriveIdsNeedingDownload() {
        Cursor cursor = null;
        List<String> results = null;
        try {
            SQLiteDatabase db = getDatabase();
            // A trip is pending when it is not hidden, has state 0, is not tag-only and has no
            // hash yet; a hash of MISSING or a saved ETag keeps it out.
            cursor = db.query("trips",
                    tripColumns,
                    "hide=0 and state=0 and tag_only=0 and hash is null",
                    null,
                    null, null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                // The list is created only on the first row, so no rows or a query failure returns
                // null, which canDownload and downloadMissingDrives treat as nothing to do.
                if (results == null) {
                    results = new ArrayList<>();
                }
                results.add(cursor.getString(0));
            }
        } catch (Exception e) {
            CLog.e(TAG, "getProcessedDrivesNeedingDownload " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    private String getBucketName() {
        return "cmt-" + InternalConfiguration.get(model.getContext()).getAwsToken() + "-mobile-results";
    }

    /**
     * Download mobile results from S3 for drives that have been processed on the server
     * @return the result of the download run
     */
    private NetworkResult downloadMissingDrives() {

        // Session credentials come from the cached AwsTokens; without them no client can be built.
        AwsTokens tokens = AwsTokens.get();
        if (tokens == null) {
            CLog.e(TAG, "No tokens");
            return new NetworkResult(CLIENT_ERROR);
        }

        AmazonS3Client s3 = new AmazonS3Client(new BasicSessionCredentials(tokens.accessKey,
                tokens.secretKey, tokens.sessionToken));
        s3.setEndpoint(model.getContext().getString(com.talvario.sdk.core.R.string.s3_results_endpoint));
        // The user secret is the folder prefix in the bucket, so both the listing and each object
        // key depend on it.
        String secret = UserManager.get(model.getContext()).getSecretsProvider().getUserSecret();
        if (secret == null) {
            CLog.w(TAG, "Cannot uploadAndDeleteOneFile without valid userID");
            return new NetworkResult(CLIENT_ERROR);
        }

        int credentialsFailureCount = 0;
        int failureCount = 0;
        successCount = 0;

        // Get the hashes of the results files on S3
        NetworkResultStatus status = NO_ACTION;
        // A null map means the listing failed, unlike an empty folder, which yields an empty map
        // and leads every pending drive to be marked MISSING.
        Map<String, String> hashes = getDirectoryListing(secret, s3);
        if (hashes == null) {
            CLog.v(TAG, "No result from listing dir");
            // the directory could not be listed. bail out.
            return new NetworkResult(NETWORK_FAILURE, successCount, 0L);
        }
        CLog.v(TAG, "results dir contains " + hashes.size() + " files");
        // Runs before the pending query so trips whose server file changed become pending and are
        // fetched in this same run.
        clearMismatchedHashes(hashes);

        // Get list of drives that need to be downloaded
        List<String> missingDrives = getDriveIdsNeedingDownload();
        // With nothing pending the run reports NO_ACTION and a count of zero.
        if (missingDrives == null) {
            CLog.v(TAG, "No missing drives");
            // no drives to download, so we're done
            return new NetworkResult(status, successCount, 0L);
        }
        Collections.shuffle(missingDrives);
        MapDataReader mapDataReader = new MapDataReader(model.getContext());
        for (String driveId : missingDrives) {
            // Example: drive d1 with server key secret/d1.gz is downloaded, while d2 with no file
            // gets MISSING; once a d2.gz appears, its ETag never equals MISSING, so
            // clearMismatchedHashes nulls the hash and d2 is fetched on a later run.
            if (hashes.containsKey(driveId)) {
                status = downloadDrive(secret, driveId, s3);
                if (status == CREDENTIALS_EXPIRED) {
                    credentialsFailureCount++;
                }
                if (status == NETWORK_FAILURE) {
                    failureCount++;
                }
                // Polyline encoding runs for every drive that has a server file, whatever status
                // its download returned.
                model.getTripManager().encodePolyline(driveId, mapDataReader, true);
            } else {
                // no mobile results file on server for this drive, mark it so it isn't downloaded again
                setDriveHash(driveId, "MISSING");
            }
        }
        CLog.v(TAG, "trips=" + missingDrives.size() + " success=" + successCount + " credFail=" + credentialsFailureCount + " netFail=" + failureCount);

        // Only when every pending drive failed on credentials is the run reported as
        // NETWORK_FAILURE; otherwise the status is that of the last drive downloaded, or NO_ACTION
        // if none had a server file. Example: 3 drives all returning CREDENTIALS_EXPIRED give
        // NETWORK_FAILURE, while 2 of 3 leave the last drive's status.
        if ((credentialsFailureCount > 0) && (credentialsFailureCount == missingDrives.size())) {
            // all downloads failed on credentials
            status = NETWORK_FAILURE;
        }
        return new NetworkResult(status, successCount, 0L);
    }

    /**
     * Runs the cleanups in order; an exception in one skips the rest and is only logged.
     */
    public class CleanTripFilesThread implements Runnable {
        @Override
        public void run() {
            try {
                cleanPendingDrives();
                cleanExpiredDrives();
                FileUtils.cleanDir(TAG, getDownloadsDir());
            }catch (Exception e) {
                CLog.e(TAG,"CleanTripFilesThread",e);
            }
        }
    }

    public void start() {
        registerBus();
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        // The cleanup gets its own thread each time the bus is unregistered, so unregisterBus
        // returns without waiting on file I/O.
        new Thread(new CleanTripFilesThread()).start();
    }

    /**
     * Remove all result files from filesystem for drives that don't exist.
     */
    private void cleanExpiredDrives() throws Exception {
        CLog.v(TAG, "cleanExpiredDrives");
        for (File f : getResultsDir().listFiles()) {
            // Names of 8 characters or fewer are skipped; for longer ones the text before the
            // first dot is taken as the drive id, e.g. abcdefgh1.gz gives abcdefgh1, and the file
            // is deleted when the trip manager has no state for it.
            if (f.getName().length() > 8) {
                String[] components = f.getName().split("[.]");
                // Guards names made only of dots, for which split returns an empty array.
                if (components.length == 0) {
                    CLog.w(TAG, "cleanExpiredDrives: unexpected file " + f.getName());
                } else if (model.getTripManager().getTripState(components[0]) == null) {
                    if (f.delete()) {
                        CLog.i(TAG, "Deleted expired trip result " + f.getName());
                    } else {
                        CLog.e(TAG, "Error deleting expired trip result " + f.getName());
                    }
                }
            }
        }
    }

    /**
     * Remove pending files for drives whose results file is already in the results dir.
     */
    private void cleanPendingDrives() throws Exception {
        CLog.v(TAG, "cleanPendingDrives");
        Context ctx = model.getContext();
        File pendingDir = ctx.getDir("pending", Context.MODE_PRIVATE);
        for (File pendingFile : pendingDir.listFiles() ) {
            // A pending file is matched to a result only by identical file name; the outcome of
            // the delete is not checked.
            File resultsFile = new File(getResultsDir(), pendingFile.getName());
            if (resultsFile.exists()) {
                pendingFile.delete();
            }
        }
    }

    /**
     * True only if downloads are enabled and at least one trip is pending; it runs the pending
     * query on each call.
     */
    public boolean canDownload() {
        return InternalConfiguration.get(model.getContext()).isS3DownloadEnabled()
                && (getDriveIdsNeedingDownload() != null);
    }

    public NetworkResultStatus refresh() {
        if (!InternalConfiguration.get(model.getContext()).isS3DownloadEnabled()) {
            CLog.di(TAG, "refresh", "S3 Downloads disabled");
            // The list-change event is posted even when downloads are disabled, so subscribers
            // still refresh.
            BusProvider.getInstance().post(TripListChange.REMOTE);
            return NO_ACTION;
        }
        NetworkResult result = downloadMissingDrives();
        CLog.v(TAG, "download result=" + result);

        // The event is skipped if the user logged out during the download; the status is returned
        // either way.
        if (model.isAuthenticated()) {
            BusProvider.getInstance().post(TripListChange.REMOTE);
        } else {
            CLog.w(TAG, "User logged out while we were downloading");
        }
        return result.status;
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange change) {
        CLog.v(TAG, "onAuthStateChange " + change);
        // Only DEREGISTERED clears the results dir; other auth changes are just logged.
        if (change == AuthStateChange.DEREGISTERED) {
            // If the app deregisters, clear the results dir
            FileUtils.cleanDir(TAG, getResultsDir());
        }
    }

    /**
     * Download a single file
     * @param driveID drive ID to download
     * @param s3 AWS S3 client
     * @return result status
     */
    private NetworkResultStatus downloadDrive(String secret, String driveID, AmazonS3Client s3) {
        // A random temporary name keeps partly written downloads out of the results dir; only a
        // finished download whose hash was stored is renamed to the drive id with .gz.
        String localFilename = UUID.randomUUID().toString();
        File outputFile = new File(getDownloadsDir(), localFilename + ".gz");
        boolean success = false;
        String hash = null;
        try {
            // The key is secret/driveID.gz, the same layout that addHashes strips when building
            // the listing map.
            GetObjectRequest request = new GetObjectRequest(getBucketName(), secret + "/" + driveID + ".gz");

            ObjectMetadata objectMetadata = s3.getObject(request, outputFile);
            if (objectMetadata != null) {
                success = true;
                hash = objectMetadata.getETag();
                CLog.d(TAG, "download OK " + driveID + " hash=" + StringUtils.getShortenedString(hash));
                successCount++;
            } else {
                CLog.d(TAG, "Failed to getObject=" + driveID);
            }
        } catch (AmazonS3Exception ex) {
            int statusCode = ex.getStatusCode();
            CLog.v(TAG, "GetObjectRequest S3 driveId=" + driveID + " failed "
                    + " errorCode=" + ex.getErrorCode()
                    + " code=" + statusCode
                    + " error=" + ex.getMessage()
                    + " id=" + ex.getExtendedRequestId());
            // 403 and 400 map to CREDENTIALS_EXPIRED, and other S3 errors fall through to
            // NETWORK_FAILURE; this catch must stay before AmazonServiceException, which
            // AmazonS3Exception extends.
            if (statusCode == 403 || statusCode == 400) {
                return CREDENTIALS_EXPIRED;
            }
        } catch (AmazonServiceException ex) {
            CLog.e(TAG, "getObject service failure", ex);
        } catch (AmazonClientException ex) {
            CLog.w(TAG, "getObject client failure " + ex.getMessage());
        } catch (Exception ex) {
            CLog.e(TAG, "getObject failure", ex);
        }
        if (!success) {
            return NETWORK_FAILURE;
        }

        // Assume failure until proven otherwise
        NetworkResultStatus status = NETWORK_FAILURE;

        // The hash is stored before the move; the ETag saved here is what clearMismatchedHashes
        // later compares against the listing.
        status = storeDriveHash(driveID, hash);
        if (status == SUCCESS) {
            // Locks on the cached results-dir File so moves into it do not interleave with other
            // code synchronizing on that same instance.
            synchronized (getResultsDir()) {
                // move the downloaded file into the results dir
                File finalFile = new File(getResultsDir(), driveID + ".gz");
                if (!outputFile.renameTo(finalFile)) {
                    CLog.e(TAG, "Failed to move downloaded driveID=" + driveID);
                    status = LOCAL_FAILURE;
                }
            }
        }
        return status;
    }

    /**
     * Returns SUCCESS once the update runs, even if no row matched the drive id; LOCAL_FAILURE
     * comes only from an exception.
     */
    private NetworkResultStatus storeDriveHash(String driveId, String hash) {
        try {
            ContentValues values = new ContentValues();
            values.put("hash", hash);
            synchronized (dbLock) {
                getDatabase().update("trips", values, "drive_id = ?", new String[]{driveId});
            }
            return SUCCESS;
        } catch (Exception e) {
            CLog.e(TAG, "Failed to insert/update file hash", e);
            return LOCAL_FAILURE;
        }
    }

    /**
     * Scans every trip, not only pending ones, and nulls the stored hash when the server's ETag
     * for that drive differs, making the trip pending again; trips with no server entry keep their
     * hash, and errors are only logged.
     */
    private void clearMismatchedHashes(Map<String, String> hashes) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = db.query("trips",
                    tripColumns,
                    null, null,
                    null, null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                String driveId = cursor.getString(0);
                String dbHash = cursor.getString(1);
                if (dbHash != null) {
                    // double check that there isn't a new version of mobile results
                    if (hashes.containsKey(driveId)) {
                        if (!dbHash.equals(hashes.get(driveId))) {
                            // mismatch
                            CLog.i(TAG, "mobile results changed for " + driveId);
                            setDriveHash(driveId, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "nullOnHashMismatch " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Null is written as SQL NULL so the trip matches the pending filter again; failures are
     * logged and swallowed.
     */
    private void setDriveHash(String driveId, String hash) {
        try {
            ContentValues values = new ContentValues();
            if (hash == null) {
                values.putNull("hash");
            } else {
                values.put("hash", hash);
            }
            synchronized (dbLock) {
                getDatabase().update("trips", values, "drive_id = ?", new String[]{driveId});
            }
        } catch (Exception e) {
            CLog.e(TAG, "Failed to update file hash: " + driveId + " hash=" + hash, e);
        }
    }

    /**
     * AWS get directory listing
     */
    private Map<String, String> getDirectoryListing(String secret, AmazonS3Client s3) {
        try {
            Map<String, String> filenameToHashMap = new HashMap<>();
            String searchFolder = secret + "/";
            // The prefix limits the listing to the user's folder; results come in pages, and the
            // loop follows truncated listings to the last page.
            ObjectListing listing = s3.listObjects(getBucketName(), searchFolder);
            addHashes(searchFolder, filenameToHashMap, listing.getObjectSummaries());
            while (listing.isTruncated()) {
                listing = s3.listNextBatchOfObjects(listing);
                addHashes(searchFolder, filenameToHashMap, listing.getObjectSummaries());
            }
            return filenameToHashMap;
        } catch (AmazonServiceException ex) {
            CLog.e(TAG, "getDirectoryListing service failure", ex);
        } catch (AmazonClientException ex) {
            CLog.w(TAG, "getDirectoryListing client failure " + ex.getMessage());
            // Only client-side failures discard the cached tokens; every failure path returns
            // null.
            AwsTokens.invalidate();
        } catch (Exception ex) {
            CLog.e(TAG, "getDirectoryListing", ex);
        }
        return null;
    }

    private void addHashes(String searchFolder, Map<String, String> filenameToHashMap, List<S3ObjectSummary> summaries) throws Exception {
        for (S3ObjectSummary summary : summaries) {
            String key = summary.getKey();
            String hash = summary.getETag();
            // Example: key secret/d1.gz becomes d1.gz, then map key d1 with its ETag; keys without
            // .gz are logged and left out.
            String filename = key.replace(searchFolder, "");
            if (filename.contains(".gz")) {
                filenameToHashMap.put(filename.replace(".gz", ""), hash);
            } else {
                CLog.w(TAG, "addHashes: unexpected file " + filename);
            }
        }
    }

}
