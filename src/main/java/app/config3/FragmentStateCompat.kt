/*
 * Before fragment state is restored on API 28 or 29, checks that the saved Bundle's class loader
 * can load FragmentManagerState. If it cannot, the Bundle is switched to the context's class
 * loader. Other API levels and a null Bundle are left untouched.
 */
package app.config3

import android.content.Context
import android.os.Build
import android.os.Bundle

/**
 * 修复Fragment状态恢复失败问题
 * 若 Bundle 的类加载器无法加载 FragmentManagerState，
 * 会导致 ClassNotFoundException，需要将 ClassLoader 替换为应用的类加载器。
 */
class FragmentStateCompat {
    companion object {
        /**
         * Android 10 与 Android 9 需要手动修复
         */
        private fun needsFix(): Boolean {
            return when (Build.VERSION.SDK_INT) {
                Build.VERSION_CODES.Q
                    ,Build.VERSION_CODES.P
                    -> true
                else -> false
            }
        }

        @JvmStatic
        fun fixClassLoader(context: Context, savedInstanceState: Bundle?) {
            if (savedInstanceState != null && needsFix()) {
                try {
                    savedInstanceState.classLoader.loadClass("androidx.fragment.app.FragmentManagerState")
                } catch (e: ClassNotFoundException) {
                    savedInstanceState.classLoader = context.classLoader
                    e.printStackTrace()
                }
            }
        }
    }
}
