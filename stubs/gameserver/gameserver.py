#!/usr/bin/env python3
"""Stand-in for the game server (not rebuilt here).

Listens on this machine; the wire is TCP, one JSON array per line. For each request [id, ...] it
sends the reply lines of the file DATA/<id>, one JSON array per line, if that file exists. Any
file dropped into DATA/push/ is pushed line by line to every connected client, then deleted.

    python3 stubs/gameserver/gameserver.py [--host 127.0.0.1] [--port 9001] [--data DIR]
"""
import argparse, json, os, socketserver, threading, time

clients = []
lock = threading.Lock()


class Handler(socketserver.StreamRequestHandler):
    def handle(self):
        with lock:
            clients.append(self.wfile)
        try:
            for raw in self.rfile:
                line = raw.decode("utf-8").strip()
                if not line:
                    continue
                print("request:", line, flush=True)
                try:
                    req_id = json.loads(line)[0]
                except (ValueError, IndexError):
                    continue
                path = os.path.join(self.server.data, str(req_id))
                if os.path.isfile(path):
                    send(self.wfile, open(path, encoding="utf-8").read())
        finally:
            with lock:
                clients.remove(self.wfile)


def send(wfile, text):
    for line in text.splitlines():
        if line.strip():
            with lock:
                wfile.write((line.strip() + "\n").encode("utf-8"))
                wfile.flush()


def watch_push(data):
    folder = os.path.join(data, "push")
    os.makedirs(folder, exist_ok=True)
    while True:
        for name in sorted(os.listdir(folder)):
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            os.remove(path)
            for w in list(clients):
                try:
                    send(w, text)
                except OSError:
                    pass
        time.sleep(0.5)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=9001)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    a = ap.parse_args()
    socketserver.ThreadingTCPServer.allow_reuse_address = True
    server = socketserver.ThreadingTCPServer((a.host, a.port), Handler)
    server.daemon_threads = True
    server.data = a.data
    threading.Thread(target=watch_push, args=(a.data,), daemon=True).start()
    print("game server stand-in on %s:%d, data %s" % (a.host, server.server_address[1], a.data), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
