"""Stand-in endpoints of messages, reviews and the shop's own posts.

Seed keys (seed/dynamic.json): "messages": [{messageId, title, created, content, isRead}] sent by
the platform to every shop (isRead 1: read before); "evaluations": [{courseId, title, thumb,
desc, replied}] customers' reviews, read as CourseBean rows.
Kept here: "dynamics": [{dynamicId, uid, type 1 images / 2 video, title, content, thumb, images,
waterUrl, likes, created}], "messageReads": {uid: [messageId]}.
"""
import json

from server import DB, Fail, new_id, now, page_of, route


def _message(m, uid):
    read = m.get("isRead") or m["messageId"] in DB.setdefault("messageReads", {}).get(uid, [])
    return dict(m, isRead=int(bool(read)))


@route("message/center")
def message_center(req):
    # Messages go to shops: a user without a shop has none.
    if req.shop is None:
        return {"list": []}
    rows = sorted(DB.get("messages", []), key=lambda m: m["created"], reverse=True)
    return {"list": [_message(m, req.user["uid"]) for m in page_of(rows, req)]}


@route("message/info")
def message_info(req):
    mid = req.need("messageId", "消息不存在")
    m = next((m for m in DB.get("messages", []) if m["messageId"] == mid), None)
    if m is None or req.shop is None:
        raise Fail("消息不存在")
    reads = DB.setdefault("messageReads", {}).setdefault(req.user["uid"], [])
    if mid not in reads:
        reads.append(mid)
    return {"info": _message(m, req.user["uid"])}


@route("shop/evaluateList")
def evaluate_list(req):
    # type: 0 waiting for a reply, 1 replied, 2 all
    kind = int(req.get("type", 2))
    rows = [e for e in DB.get("evaluations", []) if kind == 2 or e["replied"] == (kind == 1)]
    return {"list": page_of(rows, req)}


@route("dynamic/list")
def dynamic_list(req):
    # type: 0 all, 1 images, 2 video
    kind = int(req.get("type", 0))
    rows = [d for d in DB.get("dynamics", []) if d["uid"] == req.user["uid"] and kind in (0, d["type"])]
    rows.sort(key=lambda d: d["created"], reverse=True)
    return {"list": page_of(rows, req)}


@route("dynamic/publish")
def dynamic_publish(req):
    kind = int(req.get("type", 0))
    if kind not in (1, 2):
        raise Fail("动态类型错误")
    urls = [u for u in req.need("graphic", "请上传图片或视频").split(",") if u]
    content = req.need("content", "请输入内容")
    post = {"dynamicId": str(new_id()), "uid": req.user["uid"], "type": kind,
            "title": req.get("title", ""), "content": content, "thumb": urls[0],
            "images": urls if kind == 1 else [], "waterUrl": urls[0] if kind == 2 else "",
            "likes": 0, "created": now()}
    DB.setdefault("dynamics", []).append(post)
    return {"dynamicId": post["dynamicId"]}


@route("dynamic/delete")
def dynamic_delete(req):
    raw = req.need("dynamicId", "请选择动态")
    ids = [str(i) for i in json.loads(raw)] if raw.startswith("[") else [raw]
    mine = [d for d in DB.get("dynamics", []) if d["uid"] == req.user["uid"] and d["dynamicId"] in ids]
    if not mine:
        raise Fail("动态不存在")
    DB["dynamics"] = [d for d in DB["dynamics"] if d not in mine]
    return {}
