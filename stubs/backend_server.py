#!/usr/bin/env python3
"""Stand-in for the app's own backend (the API at AuthConfig.serverUrl), which can't be had.

A small working server on 127.0.0.1 (Python 3 stdlib only, state in memory) serving what the client
calls: GET /features; POST /auth/google, /auth/dev, /auth/refresh, /auth/logout; GET/DELETE /me,
PUT/DELETE /me/avatar (GET /avatars/{userId} serves the picture); POST /sync; PUT/GET /photos/{id};
POST /recipes/parse (a rule-based parser stands in for the AI). Errors are {"error", "message"}.

    python3 stubs/backend_server.py [--port 8787] [--access-ttl 3600] [--batch 200]
                                    [--parse-quota 20] [--no-ai]

--port 0 picks a free port; the ready line on stdout names it. --access-ttl (or COOKIT_ACCESS_TTL)
sets the access-token lifetime in seconds, so a test can make tokens expire and force a refresh.
"""
import argparse
import base64
import json
import os
import re
import secrets
import threading
import time
import uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# api/SyncLimits.kt and api/ParseLimits.kt
MAX_CHANGES = 200
MAX_COOK_NOTE_CHARS = 2000
MAX_PHOTO_BYTES = 5 * 1024 * 1024
MAX_PHOTOS_PER_RECIPE = 20
MAX_COLLECTIONS_PER_RECIPE = 100
MAX_TEXT_CHARS = 20_000

REQ = object()  # marks a key the DTO can't decode without
TIMES = {"createdAt": REQ, "updatedAt": REQ, "deletedAt": None, "revision": 0}
# Keyed by the SyncRequest/SyncResponse list names; values are the DTO fields and their defaults.
SCHEMAS = {
    "changes": dict(  # RecipeDto
        id=REQ, title=REQ, description=None, sourceUrl=None, imageUrl=None, author=None,
        servingsText=None, servings=None, prepMinutes=None, cookMinutes=None, totalMinutes=None,
        ingredients=(), instructions=(), notes=None, rating=None, isFavorite=False, tags=(),
        photos=(), collections=(), **TIMES),
    "shoppingItems": dict(id=REQ, name=REQ, amounts=(), aisle=REQ, isChecked=False, sources=(), **TIMES),
    "collections": dict(id=REQ, name=REQ, **TIMES),
    "cookLog": dict(id=REQ, recipeId=REQ, cookedAt=REQ, rating=None, note=None, **TIMES),
}

MESSAGES = {  # error code -> (English, Dutch); Accept-Language picks one
    "bad_request": ("The request was not valid.", "Het verzoek is ongeldig."),
    "unauthorized": ("Please sign in.", "Log in om verder te gaan."),
    "invalid_token": ("Your session has expired. Please sign in again.",
                      "Je sessie is verlopen. Log opnieuw in."),
    "not_found": ("Not found.", "Niet gevonden."),
    "too_large": ("That is too large.", "Dat is te groot."),
    "quota_exceeded": ("You have used all AI tidy-ups for today. Try again tomorrow.",
                       "Je hebt alle AI-opschoonbeurten van vandaag gebruikt. Probeer het morgen opnieuw."),
    "no_recipe": ("No recipe found in this text.", "Geen recept gevonden in deze tekst."),
    "ai_unavailable": ("Recipe parsing is not available.", "Recepten ontleden is niet beschikbaar."),
    "internal_error": ("Something went wrong on the server.", "Er ging iets mis op de server."),
}


class ApiError(Exception):
    def __init__(self, status, code, message=None):
        super().__init__(code)
        self.status, self.code, self.message = status, code, message or MESSAGES[code]


def bad(en, nl="Het verzoek is ongeldig."):
    return ApiError(400, "bad_request", (en, nl))


LOCK = threading.Lock()
USERS = {}       # userId -> {id, email, name, pictureUrl, identity, avatar, avatarVersion}
IDENTITIES = {}  # "google:<sub>" / "dev:<email>" -> userId
ACCESS = {}      # access token -> (userId, refresh token, expiry epoch seconds)
REFRESH = {}     # refresh token -> userId
DATA = {}        # userId -> {revision, rows: {list name: {id: row}}, photos: {id: (recipeId, bytes)}, parses}
ARGS = None


def user_dto(uid):
    return {k: USERS[uid][k] for k in ("id", "email", "name", "pictureUrl")}


def account(identity, email, name, picture):
    uid = IDENTITIES.get(identity)
    if uid is None:
        uid = IDENTITIES[identity] = str(uuid.uuid4())
        USERS[uid] = dict(id=uid, email=email, name=name, pictureUrl=picture, identity=identity,
                          avatar=None, avatarVersion=0)
        DATA[uid] = dict(revision=0, rows={k: {} for k in SCHEMAS}, photos={}, parses=(None, 0))
    else:
        USERS[uid].update({k: v for k, v in (("email", email), ("name", name)) if v})
    return issue(uid)


def issue(uid):
    access, refresh = secrets.token_urlsafe(32), secrets.token_urlsafe(32)
    ACCESS[access] = (uid, refresh, time.time() + ARGS.access_ttl)
    REFRESH[refresh] = uid
    return 200, dict(accessToken=access, refreshToken=refresh, expiresInSeconds=ARGS.access_ttl,
                     user=user_dto(uid))


def text_field(body, key):
    value = body.get(key) if isinstance(body, dict) else None
    if not isinstance(value, str):
        raise bad(f"'{key}' is required.", f"'{key}' is verplicht.")
    return value


# ---- endpoints: each takes (request, match, userId) and returns (status, JSON or bytes or None)

def features(req, m, uid):
    return 200, {"aiTidyUp": not ARGS.no_ai}


def auth_google(req, m, uid):
    parts = text_field(req.json(), "idToken").split(".")
    try:
        claims = json.loads(base64.urlsafe_b64decode(parts[1] + "=" * (-len(parts[1]) % 4)))
        sub = claims["sub"]
    except (IndexError, KeyError, TypeError, ValueError):
        sub = None
    if len(parts) != 3 or not isinstance(sub, str) or not sub:
        raise ApiError(401, "invalid_token", ("Google sign-in failed.", "Inloggen met Google is mislukt."))
    return account("google:" + sub, claims.get("email"), claims.get("name"), claims.get("picture"))


def auth_dev(req, m, uid):
    email = text_field(req.json(), "email").strip()
    if not re.fullmatch(r"[^@\s]+@[^@\s]+", email):
        raise bad("Enter a valid e-mail address.", "Vul een geldig e-mailadres in.")
    return account("dev:" + email.lower(), email, None, None)


def auth_refresh(req, m, uid):
    uid = REFRESH.pop(text_field(req.json(), "refreshToken"), None)  # rotated: old one is spent
    if uid not in USERS:
        raise ApiError(401, "invalid_token")
    return issue(uid)


def auth_logout(req, m, uid):
    refresh = text_field(req.json(), "refreshToken")
    REFRESH.pop(refresh, None)
    for token in [t for t, (_, r, _) in ACCESS.items() if r == refresh]:
        del ACCESS[token]
    return 204, None


def me_get(req, m, uid):
    return 200, user_dto(uid)


def me_delete(req, m, uid):
    del IDENTITIES[USERS.pop(uid)["identity"]]
    del DATA[uid]  # rows and photos go with the account
    for token in [t for t, v in ACCESS.items() if v[0] == uid]:
        del ACCESS[token]
    for token in [t for t, v in REFRESH.items() if v == uid]:
        del REFRESH[token]
    return 204, None


def avatar_put(req, m, uid):
    if not req.body:
        raise bad("No picture was sent.", "Er is geen foto verstuurd.")
    if len(req.body) > MAX_PHOTO_BYTES:
        raise ApiError(413, "too_large", ("The picture is larger than 5 MB.", "De foto is groter dan 5 MB."))
    user = USERS[uid]
    user["avatar"], user["avatarVersion"] = req.body, user["avatarVersion"] + 1
    user["pictureUrl"] = f"/avatars/{uid}?v={user['avatarVersion']}"  # the client prefixes serverUrl
    return 200, user_dto(uid)


def avatar_delete(req, m, uid):
    USERS[uid].update(avatar=None, pictureUrl=None)
    return 200, user_dto(uid)


def avatar_get(req, m, uid):
    user = USERS.get(m.group(1))
    if not user or not user["avatar"]:
        raise ApiError(404, "not_found")
    return 200, user["avatar"]


def normalize(kind, item):
    if not isinstance(item, dict):
        raise bad(f"{kind}: each entry must be an object.")
    row = {k: item.get(k, d) for k, d in SCHEMAS[kind].items()}
    missing = [k for k, d in SCHEMAS[kind].items() if d is REQ and row[k] in (REQ, None)]
    if missing or not isinstance(row["id"], str) or not row["id"] or not isinstance(row["updatedAt"], int):
        raise bad(f"{kind}: invalid entry {item.get('id')!r} (missing {', '.join(missing) or 'nothing'}).")
    if kind == "changes" and (len(row["photos"]) > MAX_PHOTOS_PER_RECIPE
                              or len(row["collections"]) > MAX_COLLECTIONS_PER_RECIPE):
        raise ApiError(413, "too_large", ("A recipe has too many photos or collections.",
                                          "Een recept heeft te veel foto's of collecties."))
    if kind == "cookLog" and len(row["note"] or "") > MAX_COOK_NOTE_CHARS:
        raise ApiError(413, "too_large", (f"A cook note is longer than {MAX_COOK_NOTE_CHARS} characters.",
                                          f"Een kooknotitie is langer dan {MAX_COOK_NOTE_CHARS} tekens."))
    return row


def sync(req, m, uid):
    body = req.json()
    since = body.get("since") if isinstance(body, dict) else None
    if not isinstance(since, int) or isinstance(since, bool):
        raise bad("'since' is required.", "'since' is verplicht.")
    pushed = {}
    for kind in SCHEMAS:  # check the whole push before storing any of it
        items = body.get(kind, [])
        if not isinstance(items, list):
            raise bad(f"'{kind}' must be a list.")
        if len(items) > MAX_CHANGES:
            raise ApiError(413, "too_large", (f"At most {MAX_CHANGES} changes per request.",
                                              f"Hooguit {MAX_CHANGES} wijzigingen per verzoek."))
        pushed[kind] = [normalize(kind, item) for item in items]
    data = DATA[uid]
    for kind, rows in pushed.items():
        stored = data["rows"][kind]
        for row in rows:
            old = stored.get(row["id"])
            # The later edit wins; either way the row gets a new revision, so the pusher gets it back.
            winner = row if old is None or row["updatedAt"] >= old["updatedAt"] else old
            data["revision"] += 1
            stored[row["id"]] = dict(winner, revision=data["revision"])
    newer = sorted(((row["revision"], kind, row) for kind in SCHEMAS
                    for row in data["rows"][kind].values() if row["revision"] > since), key=lambda t: t[0])
    page, has_more = newer[:ARGS.batch], len(newer) > ARGS.batch
    out = {kind: [row for _, k, row in page if k == kind] for kind in SCHEMAS}
    out.update(revision=page[-1][0] if has_more else data["revision"], hasMore=has_more)
    return 200, out


def photo_put(req, m, uid):
    recipe_id = req.query.get("recipeId", [""])[0]
    if not recipe_id or not req.body:
        raise bad("A photo needs its recipeId and bytes.", "Een foto heeft een recipeId en inhoud nodig.")
    if len(req.body) > MAX_PHOTO_BYTES:
        raise ApiError(413, "too_large", ("The photo is larger than 5 MB.", "De foto is groter dan 5 MB."))
    DATA[uid]["photos"][m.group(1)] = (recipe_id, req.body)
    return 204, None


def photo_get(req, m, uid):
    photo = DATA[uid]["photos"].get(m.group(1))
    if photo is None:
        raise ApiError(404, "not_found")
    return 200, photo[1]


# ---- rule-based recipe parser standing in for the AI

ING_HEADINGS = {"ingredients", "ingredient", "ingrediënten", "ingredienten", "benodigdheden",
                "you will need", "you'll need", "wat heb je nodig", "nodig"}
STEP_HEADINGS = {"instructions", "directions", "method", "steps", "preparation", "how to make it",
                 "bereiding", "bereidingswijze", "werkwijze", "instructies", "stappen", "zo maak je het"}
SERVINGS = re.compile(r"(?:serves|servings|yield|makes|porties|personen|aantal personen)\s*:?\s*(\d+)"
                      r"|voor\s+(\d+)\s+(?:personen|porties)|(\d+)\s+(?:servings|porties|personen|people|persons)\b",
                      re.I)
TIME_KINDS = [("prepMinutes", r"prep(?:aration)?(?: time)?|voorbereiding(?:stijd)?"),
              ("cookMinutes", r"cook(?:ing)?(?: time)?|kooktijd|baktijd|oventijd"),
              ("totalMinutes", r"total(?: time)?|totale tijd|totaal|bereidingstijd")]
CATEGORIES = re.compile(r"(?:categor(?:y|ies)|categorieën|categorie|tags?)\s*:\s*(.+)", re.I)
BULLET = re.compile(r"^(?:[-•*·▪●◦–]\s*)+")
NUMBERING = re.compile(r"^(?:(?:step|stap)\s*\d+\s*[:.)-]?|\d+\s*[.)]|[-•*·▪●◦–])\s*", re.I)


def heading(line):
    key = line.strip("#*=:_ \t").lower()
    return "ingredients" if key in ING_HEADINGS else "steps" if key in STEP_HEADINGS else None


def minutes(text):
    hours = re.search(r"(\d+)\s*(?:h|hr|hrs|hours?|uur)\b", text, re.I)
    mins = re.search(r"(\d+)\s*(?:m|min|mins|minutes?|minuten|minuut)\b", text, re.I)
    total = (int(hours.group(1)) * 60 if hours else 0) + (int(mins.group(1)) if mins else 0)
    return total or None


def parse_recipe(text):
    recipe = dict(title=None, description=None, sourceUrl=None, imageUrl=None, author=None,
                  servingsText=None, servings=None, prepMinutes=None, cookMinutes=None, totalMinutes=None,
                  ingredients=[], instructions=[], categories=[])
    section, description = None, []
    for raw in text.splitlines():
        line = raw.strip()
        if not line:
            continue
        kind = heading(line)
        if kind:
            section = kind
            continue
        if recipe["title"] is None and section is None:
            recipe["title"] = line
            continue
        if section != "steps":  # metadata lines, outside the steps
            servings = SERVINGS.search(line) if len(line) < 60 else None
            times = [(key, minutes(line)) for key, words in TIME_KINDS
                     if len(line) < 60 and re.match(rf"(?:{words})\b\s*:?", line, re.I)]
            categories = CATEGORIES.match(line)
            if servings and recipe["servings"] is None:
                recipe["servingsText"], recipe["servings"] = line, int(next(g for g in servings.groups() if g))
                continue
            if times and times[0][1]:
                recipe[times[0][0]] = recipe[times[0][0]] or times[0][1]
                continue
            if categories:
                recipe["categories"] += [c.strip() for c in categories.group(1).split(",") if c.strip()]
                continue
            if re.fullmatch(r"https?://\S+", line):
                recipe["sourceUrl"] = recipe["sourceUrl"] or line
                continue
        if section is None:
            description.append(line)
        elif section == "ingredients":
            if not line.endswith(":"):  # sub-headings like "For the sauce:" are dropped
                recipe["ingredients"].append(BULLET.sub("", line))
        elif line.endswith(":") and len(line) < 60:
            recipe["instructions"].append({"name": line[:-1].strip(), "steps": []})
        else:
            if not recipe["instructions"]:
                recipe["instructions"].append({"name": None, "steps": []})
            recipe["instructions"][-1]["steps"].append(NUMBERING.sub("", line) or line)
    recipe["instructions"] = [s for s in recipe["instructions"] if s["steps"]]
    recipe["description"] = "\n".join(description) or None
    return recipe if recipe["ingredients"] or recipe["instructions"] else None


def recipes_parse(req, m, uid):
    if ARGS.no_ai:
        raise ApiError(503, "ai_unavailable")
    text = text_field(req.json(), "text")
    if len(text) > MAX_TEXT_CHARS:
        raise ApiError(413, "too_large", (f"The text is longer than {MAX_TEXT_CHARS} characters.",
                                          f"De tekst is langer dan {MAX_TEXT_CHARS} tekens."))
    data, today = DATA[uid], datetime.now(timezone.utc).date().isoformat()
    used = data["parses"][1] if data["parses"][0] == today else 0
    if used >= ARGS.parse_quota:
        raise ApiError(429, "quota_exceeded")
    recipe = parse_recipe(text)
    if recipe is None:
        raise ApiError(422, "no_recipe")
    data["parses"] = (today, used + 1)
    return 200, {"recipe": recipe, "remainingToday": ARGS.parse_quota - used - 1}


ROUTES = [  # method, path pattern, handler, needs a signed-in user
    ("GET", r"/features", features, False),
    ("POST", r"/auth/google", auth_google, False),
    ("POST", r"/auth/dev", auth_dev, False),
    ("POST", r"/auth/refresh", auth_refresh, False),
    ("POST", r"/auth/logout", auth_logout, False),
    ("GET", r"/me", me_get, True),
    ("DELETE", r"/me", me_delete, True),
    ("PUT", r"/me/avatar", avatar_put, True),
    ("DELETE", r"/me/avatar", avatar_delete, True),
    ("GET", r"/avatars/([^/]+)", avatar_get, False),
    ("POST", r"/sync", sync, True),
    ("PUT", r"/photos/([^/]+)", photo_put, True),
    ("GET", r"/photos/([^/]+)", photo_get, True),
    ("POST", r"/recipes/parse", recipes_parse, True),
]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.handle_request()

    do_POST = do_PUT = do_DELETE = do_GET

    def json(self):
        try:
            return json.loads(self.body or b"null")
        except ValueError:
            raise bad("The body is not valid JSON.", "De inhoud is geen geldige JSON.")

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            chunks = []
            while size := int(self.rfile.readline().split(b";")[0], 16):
                chunks.append(self.rfile.read(size))
                self.rfile.readline()
            while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                pass
            return b"".join(chunks)
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def bearer_user(self):
        auth = self.headers.get("Authorization", "")
        if not auth.startswith("Bearer "):
            raise ApiError(401, "unauthorized")
        uid, _, expiry = ACCESS.get(auth[7:].strip(), (None, None, 0))
        if uid not in USERS or time.time() >= expiry:
            raise ApiError(401, "invalid_token")
        return uid

    def handle_request(self):
        url = urlsplit(self.path)
        self.query, self.body = parse_qs(url.query), self.read_body()
        headers = []
        try:
            with LOCK:
                for method, pattern, handler, needs_user in ROUTES:
                    m = re.fullmatch(pattern, url.path.rstrip("/") or "/")
                    if m and method == self.command:
                        status, payload = handler(self, m, self.bearer_user() if needs_user else None)
                        break
                else:
                    raise ApiError(404, "not_found")
        except ApiError as e:
            dutch = self.headers.get("Accept-Language", "").lower().startswith("nl")
            status, payload = e.status, {"error": e.code, "message": e.message[1 if dutch else 0]}
            if e.code in ("unauthorized", "invalid_token") and status == 401:
                headers.append(("WWW-Authenticate", 'Bearer error="invalid_token"'
                                if e.code == "invalid_token" else "Bearer"))
        except Exception as e:  # noqa: BLE001 - reported to the client as internal_error
            self.log_error("internal error: %r", e)
            status, payload = 500, {"error": "internal_error", "message": MESSAGES["internal_error"][0]}
        self.send_response(status)
        for name, value in headers:
            self.send_header(name, value)
        if status != 204:
            body = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
            self.send_header("Content-Type", "image/jpeg" if isinstance(payload, bytes) else "application/json")
            self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if status != 204:
            self.wfile.write(body)


def main():
    global ARGS
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=int(os.environ.get("COOKIT_PORT", 8787)))
    parser.add_argument("--access-ttl", type=int, default=int(os.environ.get("COOKIT_ACCESS_TTL", 3600)),
                        help="access token lifetime in seconds")
    parser.add_argument("--batch", type=int, default=MAX_CHANGES, help="rows per sync response")
    parser.add_argument("--parse-quota", type=int, default=20, help="recipe parses per user per day")
    parser.add_argument("--no-ai", action="store_true", help="report aiTidyUp=false; parse answers 503")
    ARGS = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler)
    print(f"backend stand-in ready on http://127.0.0.1:{server.server_address[1]}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
