package com.aldalix.wmhy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU, which the host lacks (its EGL and GL are native code): shadows
 * GLSurfaceView's EGL helper, so GLSurfaceView's own GL thread runs and calls its renderer with a
 * GL whose strings name this stand-in, one frame every 50 ms; other GL calls do nothing.
 */
@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class GpuShadow {

    public static final String RENDERER = "GL stand-in renderer";
    public static final String VENDOR = "GL stand-in";

    /**
     * There is no EGL display or context, so the lifecycle calls only have to return.
     */
    @Implementation
    protected void start() {
    }

    /**
     * Reports the surface as made, so the GL thread goes on to draw frames.
     */
    @Implementation
    protected boolean createSurface() {
        return true;
    }

    /**
     * The sandbox and the class path each load a GL interface of their own, and the helper returns
     * the sandbox's while the renderer takes the class path's GL10, so the stand-in is both.
     */
    @Implementation
    protected Object createGL() throws ClassNotFoundException {
        // The proxy is defined in the sandbox's loader, which can see both GL interfaces.
        ClassLoader sandbox = GpuShadow.class.getClassLoader();
        Set<Class<?>> types = new LinkedHashSet<>();
        types.add(Class.forName("javax.microedition.khronos.opengles.GL", false, sandbox));
        types.add(GL10.class);
        return Proxy.newProxyInstance(sandbox, types.toArray(new Class<?>[0]), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("glGetString")) {
                    // glGetString takes an int name. The renderer, vendor and version names get
                    // fixed strings and any other name gets null.
                    switch ((Integer) args[0]) {
                        case GL10.GL_RENDERER:
                            return RENDERER;
                        case GL10.GL_VENDOR:
                            return VENDOR;
                        case GL10.GL_VERSION:
                            return "OpenGL ES-CM 1.1";
                        default:
                            return null;
                    }
                }
                // Any other call returns false for boolean, 0 for int, and null for objects and
                // void.
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
            }
        });
    }

    @Implementation
    protected int swap() {
        try {
            // Paces the GL thread at one frame per 50 ms, about 20 a second, so it does not spin.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set, so GLSurfaceView's own thread shutdown still sees it.
            Thread.currentThread().interrupt();
        }
        return EGL10.EGL_SUCCESS;
    }

    @Implementation
    protected void destroySurface() {
    }

    @Implementation
    protected void finish() {
    }
}
