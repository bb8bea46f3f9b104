// Stand-in for the RongCloud IM kit (not served): the listener a message provider is handed with each
// row. The stand-in's list reports nothing through it (taps reach the provider's onItemClick and the
// ConversationClickListener directly), so it declares nothing.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
