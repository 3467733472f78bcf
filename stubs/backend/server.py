#!/usr/bin/env python3
"""Stand-in for the shop's backend server (the real one can't be had here).

Answers every endpoint of com/welvotec/lib/api/* in the envelope HttpCallback reads:
{"code": 200, "message": "...", "data": "<JSON text>"}. It keeps what the app sends in memory
and reads what only other people create from the seed files in seed/*.json. The endpoints live
in routes_*.py beside this file (and in any --routes DIR given), each registered with @route.

Usage: python3 server.py [--port N] [--routes DIR]   (port 0 picks a free one; the chosen port
is printed as "backend listening on PORT"). SMS codes are printed on this console.
"""
import glob
import importlib.util
import json
import os
import random
import sys
import threading
import time
import urllib.parse
from email.parser import BytesParser
from email.policy import default as default_policy
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}
LOCK = threading.RLock()
DB = {"users": [], "shops": [], "codes": {}, "last_codes": {}, "files": {}, "next_id": 1000}
UPLOAD_DIR = os.path.join(os.environ.get("TMPDIR", "/tmp"), "shop-backend-uploads-%d" % os.getpid())


class Fail(Exception):
    """Raised by a route to answer a non-200 code with a message."""

    def __init__(self, message, code=0):
        super().__init__(message)
        self.code = code
        self.message = message


def route(path, auth=True):
    """Registers fn(req) for the path "namespace/action"; auth routes answer 401 without login."""

    def wrap(fn):
        ROUTES[path] = (fn, auth)
        return fn

    return wrap


def new_id():
    with LOCK:
        DB["next_id"] += 1
        return DB["next_id"]


def now():
    return int(time.time())


def sms_code(phone, kind):
    code = "%06d" % random.randint(0, 999999)
    DB["codes"][(phone, str(kind))] = code
    DB["last_codes"][phone] = code
    print("SMS code for %s (type %s): %s" % (phone, kind, code), flush=True)
    return code


def check_code(phone, kind, code):
    if not code or DB["codes"].get((phone, str(kind))) != code:
        raise Fail("验证码错误")


def status_of(user, shop):
    """The status EnterPresenter.doEnter routes by: 1 no store, 2 no certificates, 3 under
    review, 7 membership unpaid, 4 login password or safe code not set, 5 ready."""
    if shop is None:
        return 1
    if not shop.get("cert"):
        return 2
    if not shop.get("approved"):
        return 3
    if not shop.get("paid"):
        return 7
    if not user.get("password") or not user.get("paypwd"):
        return 4
    return 5


def page_of(items, req, size=10):
    """The page the app asks for ("p" or "page", 1-based) of a list."""
    p = int(req.get("p") or req.get("page") or 1)
    return items[(p - 1) * size:p * size]


class Req:
    def __init__(self, host, params, files):
        self.host = host
        self.params = params
        self.files = files
        self.user = None
        self.shop = None

    def get(self, key, default=None):
        v = self.params.get(key)
        return default if v in (None, "", "null") else v

    def need(self, key, message):
        v = self.get(key)
        if v is None:
            raise Fail(message)
        return v


def parse_form(body, content_type):
    """Fields and files of a urlencoded or multipart body."""
    fields, files = {}, {}
    if content_type.startswith("multipart/"):
        msg = BytesParser(policy=default_policy).parsebytes(
            b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            filename = part.get_filename()
            data = part.get_payload(decode=True) or b""
            if filename is not None:
                files[name] = (filename, data)
            else:
                fields[name] = data.decode("utf-8")
    else:
        for k, v in urllib.parse.parse_qsl(body.decode("utf-8"), keep_blank_values=True):
            fields[k] = v
    # HttpClient sends the signed form as one "parameter" field: k=v&...&sign=x
    if "parameter" in fields:
        for k, v in urllib.parse.parse_qsl(fields.pop("parameter"), keep_blank_values=True):
            fields[k] = v
    return fields, files


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):
        pass

    def do_GET(self):
        path = urllib.parse.urlparse(self.path).path.lstrip("/")
        if path.startswith("files/") and path[6:] in DB["files"]:
            with open(DB["files"][path[6:]], "rb") as f:
                body = f.read()
            self.send_response(200)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
            return
        self.handle_call(path, urllib.parse.parse_qsl(urllib.parse.urlparse(self.path).query), {})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        fields, files = parse_form(self.rfile.read(length), self.headers.get("Content-Type", ""))
        self.handle_call(urllib.parse.urlparse(self.path).path.lstrip("/"), fields, files)

    def handle_call(self, path, fields, files):
        req = Req("http://%s/" % self.headers.get("Host"), dict(fields), files)
        entry = ROUTES.get(path)
        with LOCK:
            if entry is None:
                answer = {"code": 404, "message": "no such endpoint: " + path}
            else:
                fn, auth = entry
                req.user = next((u for u in DB["users"] if str(u["uid"]) == req.get("uid")
                                 and u.get("token") and u["token"] == req.get("token")), None)
                if req.user:
                    req.shop = next((s for s in DB["shops"] if s["uid"] == req.user["uid"]), None)
                if auth and req.user is None:
                    answer = {"code": 401, "message": "请先登录"}
                else:
                    try:
                        data = fn(req)
                        if not isinstance(data, str):
                            data = json.dumps(data, ensure_ascii=False)
                        answer = {"code": 200, "message": "success", "data": data}
                    except Fail as e:
                        answer = {"code": e.code, "message": e.message}
        body = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


@route("plugin/upload")
def upload(req):
    name, data = req.files.get("file") or (None, None)
    if data is None:
        raise Fail("没有文件")
    os.makedirs(UPLOAD_DIR, exist_ok=True)
    key = "%d_%s" % (new_id(), os.path.basename(name) or "file")
    path = os.path.join(UPLOAD_DIR, key)
    with open(path, "wb") as f:
        f.write(data)
    DB["files"][key] = path
    return {"url": req.host + "files/" + key}


def load(dirs):
    for seed in sorted(glob.glob(os.path.join(HERE, "seed", "*.json"))):
        with open(seed, encoding="utf-8") as f:
            DB.update(json.load(f))
    for d in dirs:
        for path in sorted(glob.glob(os.path.join(d, "routes_*.py"))):
            name = os.path.basename(path)[:-3]
            spec = importlib.util.spec_from_file_location(name, path)
            sys.modules[name] = importlib.util.module_from_spec(spec)
            spec.loader.exec_module(sys.modules[name])


def main():
    args = sys.argv[1:]
    port = int(args[args.index("--port") + 1]) if "--port" in args else 8800
    dirs = [HERE] + [args[i + 1] for i, a in enumerate(args) if a == "--routes"]
    sys.modules.setdefault("server", sys.modules[__name__])
    load(dirs)
    httpd = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("backend listening on %d" % httpd.server_address[1], flush=True)
    httpd.serve_forever()


if __name__ == "__main__":
    main()
