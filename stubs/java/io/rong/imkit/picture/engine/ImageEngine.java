// Stand-in for the RongCloud IM kit (not served): the picker's image loader. The stand-in picker shows
// no images, so it asks nothing of one.
package io.rong.imkit.picture.engine;

public interface ImageEngine {
}
