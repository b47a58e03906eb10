package app;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Robolectric lists the asset root with every file's whole path; Android lists the names at the
 * root, as this shadow does, so that code looking for a folder there finds it.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class RootAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null || !path.isEmpty()) {
            return names;
        }
        Set<String> root = new LinkedHashSet<>();
        for (String name : names) {
            root.add(name.split("/", 2)[0]);
        }
        return root.toArray(new String[0]);
    }
}
