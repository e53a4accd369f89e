// Page side of the bridge, injected by BridgeScripts.loadLocalJs (which drops comment lines and
// joins the rest into one line, so every statement ends with a semicolon).
// WebViewJavascriptBridge.callHandler(name, data, callback) queues a message and tells the native
// side (interface BusJsBridge); the native side fetches the queue (_fetchQueue) and answers through
// _handleMessageFromNative. An answer with "retain": true keeps the callback for later answers.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var queue = [];
    var callbacks = {};
    var uniqueId = 1;
    function send(url) {
        window.BusJsBridge.call(encodeURIComponent(url));
    }
    window.WebViewJavascriptBridge = {
        callHandler: function (handlerName, data, callback) {
            var message = {handlerName: handlerName, data: JSON.stringify(data || {})};
            if (callback) {
                var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                callbacks[callbackId] = callback;
                message.callbackId = callbackId;
            }
            queue.push(message);
            send('yy://__QUEUE_MESSAGE__/');
        },
        _fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            send('yy://return/_fetchQueue/' + messages);
        },
        _handleMessageFromNative: function (messageJSON) {
            var message = JSON.parse(messageJSON);
            var callback = callbacks[message.responseId];
            if (!callback) {
                return;
            }
            var result;
            try {
                result = JSON.parse(message.responseData);
            } catch (e) {
                result = message.responseData;
            }
            if (!result.retain) {
                delete callbacks[message.responseId];
            }
            callback(result);
        }
    };
    window.dispatchEvent(new CustomEvent('WebViewJavascriptBridgeReady'));
})();
