/*
 * Nests four callback contracts, each extending the Callback interface. ResponseCodeCallback
 * receives the code, headers and a caller context and returns a boolean; the others are a stream
 * handler and chunk and finish handlers fed ResponseData info objects.
 */
package net.ellazo;

import anetwork.channel.aidl.ParcelableInputStream;

import java.util.List;
import java.util.Map;

public class Callbacks {

    public interface ResponseCodeCallback extends Callback {
        public boolean onResponseCode(int code, Map<String, List<String>> headers, Object context);
    }

    public interface InputStreamCallback extends Callback {
        public void onInputStreamGet(ParcelableInputStream  input, Object context);
    }


    public interface ChunkCallback extends Callback {
        void onChunkReceived(ResponseData.ChunkInfo chunk, Object response);
    }

    public interface FinishCallback extends Callback {
        void onFinished(ResponseData.FinishInfo finish, Object response);
    }
}
