package share.image

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

object ImageStagingHelper {
    /**
     * Returns a GraphRequest that stages the image through "me/staging_resources".
     *
     * Only file:// and content:// Uris are accepted.
     *
     * @param accessToken An access token for the application.
     * @param imageUri The image resource to be staged.
     * @param callback A callback that will be run on completion of the request.
     * @return a request which will stage the image
     * @throws FacebookException
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageImage(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // The path can be null; a file Uri without one falls through to the content check and then
        // throws.
        val filePath = imageUri.path
        if (Utility.isFileUri(imageUri) && filePath != null) {
            val file = File(filePath)
            return stageFile(accessToken, file, callback)
        }
        if (Utility.isContentUri(imageUri)) {
            // Content Uris are attached by Uri and not opened here; the type is always sent as
            // "image/png", whatever the real format.
            val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            // Sized for the single "file" parameter.
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
        }
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }

    /**
     * Returns a GraphRequest that stages the given file through "me/staging_resources".
     *
     * @param file   The File to be staged.
     * @param callback A callback that will be run on completion of the request.
     * @return a request which will stage the image
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageFile(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Throws FileNotFoundException when the file cannot be opened; the open descriptor goes
        // into the request and is not closed in this method.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val attachment = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", attachment)
        return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    }
}
